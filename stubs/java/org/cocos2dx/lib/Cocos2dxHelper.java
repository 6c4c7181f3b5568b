package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Stand-in for the Cocos2d-x engine's helper: the writable folder, vibration, and the GL thread,
 * which here is the caller's own thread.
 */
public class Cocos2dxHelper {
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    /** The activity's files folder, ending with a separator so that a file name can follow. */
    public static String getWritablePath() {
        return sActivity.getFilesDir().getAbsolutePath() + "/";
    }

    public static void vibrate(float duration) {
        Vibrator vibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(Math.round(duration * 1000));
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
