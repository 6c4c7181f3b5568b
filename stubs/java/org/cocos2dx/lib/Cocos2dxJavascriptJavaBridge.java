package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's script bridge (no script engine runs here): it logs each script and
 * keeps the last one for a reader.
 */
public class Cocos2dxJavascriptJavaBridge {
    private static String sLastScript;

    public static void evalString(String script) {
        Log.v("Cocos2dxJavascriptJavaBridge", "evalString " + script);
        sLastScript = script;
    }

    public static String getLastScript() {
        return sLastScript;
    }
}
