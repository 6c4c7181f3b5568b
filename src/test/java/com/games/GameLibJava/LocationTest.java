/*
 * Checks under Robolectric that a simulated GPS fix reaches the bridge's location getters, and
 * that CheckGpsAndGuide shows a dialog once the GPS provider is off. With both location
 * permissions granted, the activity is fully set up and a fix is fed once a second for 20 seconds
 * of looper time. The test then reads the type, longitude and latitude back. Pressing the dialog's
 * negative button has to start the location-source settings screen.
 */
package com.games.GameLibJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/** Location from a GPS fix through AMap, and the guide to switch GPS on. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Test
    public void gpsFixReachesTheBridgeAndTheGuideShowsOnlyWhenGpsIsOff() throws InterruptedException {
        // Granted before setup, so that Location.onInit, called from onCreate, already holds both
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // Type 0 holds before any fix arrives. The test expects 1 after a GPS fix.
        assertEquals(0, JniCommon.getLocationType());

        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4074);
        fix.setLatitude(39.9042);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // AMap works on its own thread and answers after about 12 s of the clock: one fix a second.
        for (int second = 0; second < 20; second++) {
            // Restamps each repeat of the fix with the current elapsed realtime, so every delivery
            // carries the present clock.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations.simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A real sleep gives the location library's own thread time to run. Idling the main
            // looper does not advance that thread.
            Thread.sleep(100);
        }
        assertEquals(1, JniCommon.getLocationType());
        // Compared within 1e-4 degrees, so small rounding between the fix and the getter still
        // passes.
        assertEquals(116.4074, JniCommon.getJingdu(), 1e-4);
        assertEquals(39.9042, JniCommon.getWeidu(), 1e-4);

        // With GPS still enabled, no guide dialog may appear. The looper is idled so anything
        // posted to the UI thread has run before the check.
        JniCommon.CheckGpsAndGuide(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestDialog());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        JniCommon.CheckGpsAndGuide(0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog guide = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is the one that opens settings, as the started intent's action below
        // shows.
        guide.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
