/*
 * Reads the platform's per-device ANDROID_ID string through the given context's content resolver.
 */
package com.games.GameLibJava;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtil {
    /**
     * The device's ANDROID_ID from Settings.Secure.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
