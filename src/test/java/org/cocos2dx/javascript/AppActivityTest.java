/*
 * Robolectric tests that start AppActivity and then call the static JniCommon and AliPayManager
 * entry points the way native code would, checking the outcome through Robolectric shadows. Each
 * test builds its own activity, mostly through start(), and calls idle() wherever the bridge's
 * work is expected on the main looper before a result is read. Answers meant for native code are
 * read back from ShadowJniCommon by method name, either the latest call or the list of calls.
 * Permission, photo and web view tests feed the system's side in through the shadow activity, and
 * the Alipay test polls because its result arrives after the call returns.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.AppLog;
import com.games.GameLibJava.AliPayManager;
import com.games.GameLibJava.JniCommon;

import org.cocos2dx.lib.ShadowJniCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** The start, and the bridge's device, system and Alipay jobs as native code calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * setup() takes the activity through create, start, resume and becoming visible, so a test
     * that uses only this already has a resumed activity.
     */
    private static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Runs every task queued on the main looper; without it, work the bridge posts there has not
     * happened when the next assertion reads its result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startTakesAutoEnterValuesFromTheIntent() {
        // The link carries the values as the query parameters gameid and roomid, and building with
        // this intent makes them visible while the activity is created.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("blxf://open?gameid=7&roomid=123456"));
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class, intent).setup();

        // Each getter hands a value over once: the first read gives 7 and 123456, and the second
        // read gives empty strings, so a caller must keep what it read.
        assertEquals("7", JniCommon.getAutoEnterGame());
        assertEquals("123456", JniCommon.getAutoEnterRoom());
        assertEquals("", JniCommon.getAutoEnterGame());
        assertEquals("", JniCommon.getAutoEnterRoom());
        assertEquals(10, JniCommon.getVersionCode());
        assertEquals(1, JniCommon.getPartnerID());

        // newIntent delivers a second link to the running activity, and the expected 8 and 654321
        // show the link is read again, not only at creation.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("blxf://open?gameid=8&roomid=654321")));
        assertEquals("8", JniCommon.getAutoEnterGame());
        assertEquals("654321", JniCommon.getAutoEnterRoom());
    }

    @Test
    public void analyticsTakesTheManifestValuesAndFollowsResumeAndPause() {
        // start() leaves the activity resumed, which is why the session counts as running before
        // the test calls anything else.
        ActivityController<AppActivity> app = start();
        // The AppLog stub only stores the InitConfig passed to init, so these read back the aid
        // and channel the activity chose.
        assertEquals("100001", AppLog.getInitConfig().getAid());
        assertEquals("1", AppLog.getInitConfig().getChannel());
        assertTrue(AppLog.isSessionRunning());
        // Pausing must reach AppLog.onPause, the only place that clears the session flag.
        app.pause();
        assertFalse(AppLog.isSessionRunning());
    }

    @Test
    public void deviceFacts() {
        Activity activity = start().get();
        assertEquals(Build.MODEL, JniCommon.getAndroidDeviceName());
        // The ID is written after start-up, so the match also shows the bridge reads ANDROID_ID
        // when called instead of keeping a copy from launch.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("a1b2c3d4e5f60718", JniCommon.getAndroidDeviceID());

        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // Only the SIM state changes between the two checks: absent gives false and ready gives
        // true from the same TelephonyManager.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(JniCommon.isHasSIMCard());
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(JniCommon.isHasSIMCard());
    }

    @Test
    public void networkStateAndItsBroadcast() {
        Activity activity = start().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobileOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, false, NetworkInfo.State.DISCONNECTED);

        // With both networks disconnected and no active network, the state reads 0 and both
        // availability checks report false.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileOff);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, JniCommon.getNetworkState());
        assertFalse(JniCommon.isNetworkAvailable());
        assertFalse(JniCommon.isConnectingToInternet());

        // A connected mobile network with subtype 13 made active gives 20013; after Wi-Fi becomes
        // the active network the state reads 10000.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, lte);
        shadowOf(connectivity).setActiveNetworkInfo(lte);
        assertEquals(20013, JniCommon.getNetworkState());
        assertTrue(JniCommon.isNetworkAvailable());
        assertTrue(JniCommon.isConnectingToInternet());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals(10000, JniCommon.getNetworkState());

        // A registered receiver handles the broadcast only once idle() runs the looper, and passes
        // the state current at that moment, 10000 for Wi-Fi, to nativeNetworkStateChanged.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(Arrays.asList(10000), ShadowJniCommon.lastCall("nativeNetworkStateChanged"));
    }

    @Test
    public void vibratorVibratesForTheGivenMilliseconds() {
        Activity activity = start().get();
        // The argument is in milliseconds: 250 here must give a 250 ms vibration on the system
        // vibrator.
        JniCommon.Vibrator(250);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void clipboardCopiesAndReadsBackThroughNativeCode() {
        Activity activity = start().get();
        // Only the copied text is checked, and idle() must run first because the copy is expected
        // to happen on the main looper.
        JniCommon.copyToClipboard("room 123456", null, 0, 0);
        idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("room 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "invite 42"));
        // Reading is asynchronous: getClipboard returns an empty string at once, and the clipboard
        // text reaches native code through nativeGetClipBoard only after the looper runs.
        assertEquals("", JniCommon.getClipboard(0));
        idle();
        assertEquals(Arrays.asList("invite 42"), ShadowJniCommon.lastCall("nativeGetClipBoard"));
    }

    /** The player answers the system's permission dialog for the pending request. */
    private static void answerPermissionRequest(Activity activity, int result) {
        // Robolectric turns a permission request into an activity started for result; this takes
        // the next pending one, so a request must be pending or the following line fails on null.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same answer, so a request naming several permissions
        // cannot be partly granted here.
        Arrays.fill(results, result);
        // Returning the answer through receiveResult makes the activity's permission result
        // callback run with these names and results.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void micPermissionIsAskedForAndDenialsShowTheirDialogs() {
        Activity activity = start().get();
        ShadowActivity shadow = shadowOf(activity);
        // The location request made during start-up is expected on the looper, so idle() runs
        // first; answering it leaves the microphone request as the next pending one.
        idle();
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED); // location, asked at start

        // Without the permission startMIC returns false and asks for RECORD_AUDIO under the
        // PERMISSIONS_RECORD_AUDIO request code.
        assertFalse(JniCommon.startMIC());
        assertEquals(JniCommon.PERMISSIONS_RECORD_AUDIO, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadow.getLastRequestedPermission().requestedPermissions[0]);

        // Denied for good: the button opens this app's settings page.
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clearing earlier started activities makes the next one read below the intent the button
        // started, not one left over from setup.
        shadow.clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The settings intent names this app's package as a package: URI, so the system page opens
        // for this app rather than a list.
        Intent settings = shadow.getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.solrenix.blxf", settings.getDataString());

        // A plain denial: the button only closes the dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        // With the rationale flag set, the same denial takes the other branch and shows a
        // different dialog.
        assertFalse(JniCommon.startMIC());
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog plain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A new dialog object is shown, not the earlier one reused.
        assertTrue(plain != dialog);
        shadow.clearNextStartedActivities();
        plain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void webViewIsEmbeddedOrOpensTheBrowser() {
        Activity activity = start().get();
        // With a positive width and height the page is embedded: the four numbers become the left
        // and top margins, width and height of the WebView's FrameLayout parameters.
        JniCommon.showWebView("https://example.org/notice", 10, 20, 300, 200);
        idle();
        // The search starts at the content view because the WebView may sit inside a nested
        // layout.
        WebView webView = findWebView(activity.findViewById(android.R.id.content));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 200),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals("https://example.org/notice", shadowOf(webView).getLastLoadedUrl());

        // removeWebView takes the view out once the looper has run.
        JniCommon.removeWebView();
        idle();
        assertNull(findWebView(activity.findViewById(android.R.id.content)));

        // A width and height of -1 take the other path, handing the URL to an ACTION_VIEW intent
        // that is already started when the call returns, since no idle() runs before the check.
        JniCommon.showWebView("https://example.org/shop", 0, 0, -1, -1);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/shop", browser.getDataString());
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when the tree
     * has none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void photoPickHandsThePictureToNativeCode() {
        Activity activity = start().get();
        // The pick request is expected on the looper, so idle() runs it before the started intent
        // is read.
        JniCommon.getPhoto();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A 400 by 300 PNG is registered under a content URI so that opening that URI through the
        // content resolver returns these bytes.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // RESULT_OK with the URI must end in nativeGetPhotoFinish before receiveResult returns,
        // with the image bytes first and their length second; only that the length is positive and
        // matches the array is checked, not the bytes.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Object[] photo = ShadowJniCommon.calls("nativeGetPhotoFinish").get(0);
        assertTrue((Integer) photo[1] > 0);
        assertEquals(photo[1], ((byte[]) photo[0]).length);

        // A cancelled pick with no data intent reports null bytes and length 0.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(null, 0), ShadowJniCommon.lastCall("nativeGetPhotoFinish"));
    }

    @Test
    public void alipayReportsThroughPayResult() throws Exception {
        start();
        // The result comes later than the call returns, so the test waits for the first call; with
        // the default status the first argument is 0.
        AliPayManager.payV2("app_id=2021000000000000&biz_content=order");
        awaitCalls("nativeSdkPayFinish", 1);
        assertEquals(Arrays.asList(0, 0, "", 3), ShadowJniCommon.lastCall("nativeSdkPayFinish"));

        // Setting the static result status to "9000" changes only the first reported argument,
        // from 0 to 1.
        PayTask.sResultStatus = "9000";
        AliPayManager.payV2("app_id=2021000000000000&biz_content=order");
        awaitCalls("nativeSdkPayFinish", 2);
        assertEquals(Arrays.asList(1, 0, "", 3), ShadowJniCommon.lastCall("nativeSdkPayFinish"));
    }

    /**
     * Polls up to 100 times 50 ms apart, about 5 seconds, running the main looper after each
     * sleep; it stops once count calls are recorded and does not throw on timeout, leaving the
     * next assertion to fail.
     */
    private static void awaitCalls(String name, int count) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowJniCommon.calls(name).size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
