package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's AppLog analytics SDK and its server: it keeps the config it was given
 * and whether a session is running, logs each call, and sends nothing.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig sConfig;
    private static boolean sSessionRunning;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        Log.v(TAG, "init " + config);
    }

    public static void onResume(Context context) {
        sSessionRunning = true;
        Log.v(TAG, "onResume: session started");
    }

    public static void onPause(Context context) {
        sSessionRunning = false;
        Log.v(TAG, "onPause: session ended");
    }

    public static InitConfig getInitConfig() {
        return sConfig;
    }

    public static boolean isSessionRunning() {
        return sSessionRunning;
    }
}
