/*
 * Verifies orientation control on a resumed activity. changeUpsidedown toggles between the plain
 * and reversed form of the current orientation, and changeOrientation(true/false) selects portrait
 * or landscape. Accelerometer events delivered after resume switch between landscape and reverse
 * landscape. The accelerometer is registered between create and start, so it is already known when
 * onResume starts the orientation listener.
 */
package com.games.GameLibJava;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Orientation asked for by native code, and followed from the sensor after resume. */
@RunWith(RobolectricTestRunner.class)
public class OrientationTest {
    @Test
    public void orientationFollowsCallsAndTheSensor() {
        // Only create runs here. Start and resume wait until the shadow sensor manager holds the
        // accelerometer.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create();
        AppActivity activity = app.get();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
        sensors.addSensor(accelerometer);
        app.start().resume();

        // From the state after resume, the first call lands on portrait and the second on reverse
        // portrait, so each call toggles the reversed flag.
        JniCommon.changeUpsidedown();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        JniCommon.changeUpsidedown();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        // false gives plain landscape even right after reverse portrait, so choosing an
        // orientation clears the reversed flag.
        JniCommon.changeOrientation(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        JniCommon.changeUpsidedown();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        // true gives plain portrait straight after reverse landscape.
        JniCommon.changeOrientation(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // The listener negates the readings: -x reads as 90 degrees, +x as 270, +y as 0.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 9.8f, 0}).build());
        // A +y reading, which the listener takes as 0 degrees, leaves the last requested
        // orientation, landscape, unchanged.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
