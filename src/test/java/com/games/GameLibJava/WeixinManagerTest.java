/*
 * Drives WeChat share, login and pay through the bridge. A com.tencent.mm package is registered in
 * the test package manager, and the intents the WeChat SDK launches are inspected. Each test
 * starts with that package installed, a set-up activity and an empty queue of started activities.
 * Requests are read back from the next intent aimed at com.tencent.mm. Answers are fed to
 * WXEntryActivity.onResp to check what reaches native code. The pay tests recompute the MD5
 * signature and run a local order server.
 */
package com.games.GameLibJava;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.solrenix.blxf.server.PayOrderServer;
import com.solrenix.blxf.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.ShadowJniCommon;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

/** WeChat share, login and pay, with a test standing in for the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class WeixinManagerTest {
    /**
     * The application shadow queues every started activity, which is where requests to WeChat show
     * up as intents.
     */
    private ShadowApplication mApp;

    @Before
    public void startApp() {
        mApp = shadowOf(RuntimeEnvironment.getApplication());
        // Installed before setup, so the package is present when the managers initialise in
        // onCreate.
        installWeChat();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Drops the intents left by startup, so each test's first read sees only its own requests.
        mApp.clearNextStartedActivities();
    }

    /** WeChat "installed": a com.tencent.mm package whose meta-data says it takes pay requests. */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // Advertises the library's own SDK level, so version checks made before sending succeed.
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        // Names the entry class that pay requests are addressed to.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The extras of the next request sent to WeChat, or null when none was sent. */
    private Bundle nextRequestToWeChat() {
        Intent intent = mApp.getNextStartedActivity();
        // Skips implicit intents and intents for other packages until one for com.tencent.mm turns
        // up.
        while (intent != null && (intent.getComponent() == null
                || !"com.tencent.mm".equals(intent.getComponent().getPackageName()))) {
            intent = mApp.getNextStartedActivity();
        }
        // Running out of intents gives null, which lets tests assert that nothing was sent.
        return intent == null ? null : intent.getExtras();
    }

    private static SendMessageToWX.Req shareRequest(Bundle extras) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Rebuilds the request from the extras the SDK wrote, so its fields can be compared with
        // what was sent.
        req.fromBundle(extras);
        return req;
    }

    private static WXEntryActivity wxEntry() {
        return Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    @Test
    public void shareSendsTextLinkAndImageAndReportsTheAnswer() {
        // As used here, the second argument is the scene and the third the kind. (1, 0, 0) sends
        // text to scene 0, (1, 1, 2) sends a link to scene 1, and (1, 0, 1) sends an image.
        assertTrue(JniCommon.sdkShare(1, 0, 0, null, "title", "some text", "https://example.org/"));
        SendMessageToWX.Req text = shareRequest(nextRequestToWeChat());
        assertEquals("some text", ((WXTextObject) text.message.mediaObject).text);
        assertEquals(0, text.scene);

        assertTrue(JniCommon.sdkShare(1, 1, 2, null, "My title", "My description", "https://example.org/room/5"));
        SendMessageToWX.Req link = shareRequest(nextRequestToWeChat());
        assertEquals("https://example.org/room/5", ((WXWebpageObject) link.message.mediaObject).webpageUrl);
        assertEquals("My title", link.message.title);
        assertEquals("My description", link.message.description);
        assertEquals(1, link.scene);

        // An 800x600 PNG of random noise compresses poorly, so a plain copy would be far larger
        // than the thumbnail bound checked below.
        byte[] png = noisePng(800, 600);
        assertTrue(JniCommon.sdkShare(1, 0, 1, png, "", "", ""));
        SendMessageToWX.Req image = shareRequest(nextRequestToWeChat());
        assertTrue(Arrays.equals(png, ((WXImageObject) image.message.mediaObject).imageData));
        assertTrue(image.message.thumbData.length > 0);
        assertTrue(image.message.thumbData.length < 32700);

        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = 0;
        // errCode 0 reaches native code as share result 1, and -4 reaches it as 0.
        wxEntry().onResp(ok);
        SendMessageToWX.Resp failed = new SendMessageToWX.Resp();
        failed.errCode = -4;
        wxEntry().onResp(failed);
        assertEquals(1, ShadowJniCommon.calls("nativeSdkShareFinish").get(0)[0]);
        assertEquals(0, ShadowJniCommon.calls("nativeSdkShareFinish").get(1)[0]);
    }

    @Test
    public void shareAndSdkEnabledFollowWhetherWeChatIsInstalled() {
        // With WeChat installed, channels 1 to 3 report enabled and channel 4 does not.
        assertTrue(JniCommon.sdkEnabled(1));
        assertTrue(JniCommon.sdkEnabled(2));
        assertTrue(JniCommon.sdkEnabled(3));
        assertFalse(JniCommon.sdkEnabled(4));

        // After removal, channel 1 reports disabled and a share returns false without sending
        // anything.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        assertFalse(JniCommon.sdkEnabled(1));
        assertFalse(JniCommon.sdkShare(1, 0, 0, null, "title", "text", "https://example.org/"));
        assertNull(nextRequestToWeChat());
    }

    @Test
    public void loginSendsAnAuthRequestAndHandsTheCodeOn() {
        JniCommon.sdkLogin(1, "");
        Bundle extras = nextRequestToWeChat();
        // The rebuilt SendAuth.Req exposes the scope. The app id is checked in the raw message
        // content string.
        SendAuth.Req req = new SendAuth.Req(extras);
        assertEquals("snsapi_userinfo", req.scope);
        assertTrue(extras.getString("_mmessage_content").contains("appid=" + WXEntryActivity.APP_ID));

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = 0;
        ok.code = "code-42";
        wxEntry().onResp(ok);
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = -2;
        wxEntry().onResp(cancelled);
        // A success passes its code as the first of four strings, and a cancel (-2) passes four
        // empty strings.
        assertArrayEquals(new Object[] {"code-42", "", "", ""}, ShadowJniCommon.calls("nativeSdkLogin").get(0));
        assertArrayEquals(new Object[] {"", "", "", ""}, ShadowJniCommon.calls("nativeSdkLogin").get(1));

        // setLoginParameter replaces the app id used by later login requests.
        JniCommon.setLoginParameter(1, "wxNEWAPPID", "secret", "");
        JniCommon.sdkLogin(1, "");
        assertTrue(nextRequestToWeChat().getString("_mmessage_content").contains("appid=wxNEWAPPID"));
    }

    @Test
    public void paySendsASignedPayRequest() throws Exception {
        // Sets app id, partner id and key with an empty URL, so the given order id is used
        // directly as the prepay id.
        JniCommon.setPayParameter(1, "wxPAYAPP", "1900000109", "paykey", "");
        JniCommon.sdkPay(1, 1001, 600, "room", "wx2017033010242291fcfe0db70013231072", "desc", 60, "role");
        // Idling lets work posted to the main looper run before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        PayReq req = payRequest();
        assertEquals("wxPAYAPP", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx2017033010242291fcfe0db70013231072", req.prepayId);
        // The sign is the uppercase MD5 of the key=value pairs in alphabetical key order, followed
        // by &key= and the pay key.
        assertEquals(md5("appid=wxPAYAPP&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid=1900000109"
                + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=paykey"), req.sign);

        // Empty or null fields keep the earlier values.
        JniCommon.setPayParameter(1, "", null, "", "");
        JniCommon.sdkPay(1, 1001, 600, "room", "prepay-2", "desc", 60, "role");
        shadowOf(Looper.getMainLooper()).idle();
        req = payRequest();
        assertEquals("wxPAYAPP", req.appId);
        assertEquals("1900000109", req.partnerId);
    }

    private PayReq payRequest() {
        Bundle extras = nextRequestToWeChat();
        assertNotNull(extras);
        PayReq req = new PayReq();
        req.fromBundle(extras);
        return req;
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // %032X gives 32 uppercase hex digits and keeps leading zeros that BigInteger would drop.
        return String.format("%032X", new BigInteger(1, digest));
    }

    @Test
    public void payForFeeGetsTheOrderIdFromThePayOrderServer() throws Exception {
        // A local order server. Its URL, given as the fourth pay parameter, makes PayForFee fetch
        // the prepay id from it.
        PayOrderServer server = new PayOrderServer();
        JniCommon.setPayParameter(1, "wxPAYAPP", "1900000109", "paykey", server.getUrl());
        try {
            PayManager.PayForFee(0, 1001, 600, "gold60", "", "60 gold", 60);
            // The returned prepay id contains the request's 1001, gold60 and 600, which shows the
            // server received those fields.
            assertEquals("1-1001-gold60-600-1", awaitPayRequest().prepayId);

            // A zero second argument or a zero amount sends no request to WeChat.
            PayManager.PayForFee(0, 0, 600, "gold60", "", "60 gold", 60);
            PayManager.PayForFee(0, 1001, 0, "gold60", "", "60 gold", 60);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(nextRequestToWeChat());
        } finally {
            server.stop();
        }
        // With the server stopped the order fetch fails. Native code then gets (0, 0, "", 0) and
        // WeChat gets nothing.
        PayManager.PayForFee(0, 1001, 600, "gold60", "", "60 gold", 60);
        // Polls up to 100 times, 50 ms apart, because the failure report arrives asynchronously.
        for (int i = 0; i < 100 && ShadowJniCommon.calls("nativeSdkPayFinish").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertArrayEquals(new Object[] {0, 0, "", 0}, ShadowJniCommon.calls("nativeSdkPayFinish").get(0));
        assertNull(nextRequestToWeChat());
    }

    private PayReq awaitPayRequest() throws InterruptedException {
        // Gives up after 100 rounds of idling and 50 ms sleeps, about 5 s.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Bundle extras = nextRequestToWeChat();
            if (extras != null) {
                PayReq req = new PayReq();
                req.fromBundle(extras);
                return req;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no pay request reached WeChat");
    }

    @Test
    public void onReqReopensTheGameUnlessWeChatOnlyShowsAMessage() {
        // A ShowMessageFromWX request starts nothing. Another request type, here SendAuth,
        // restarts AppActivity.
        wxEntry().onReq(new ShowMessageFromWX.Req());
        assertNull(mApp.getNextStartedActivity());

        BaseReq launch = new SendAuth.Req();
        wxEntry().onReq(launch);
        Intent intent = mApp.getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * Random(1) is seeded, so the image is identical on every run.
     */
    private static byte[] noisePng(int width, int height) {
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is forced to 0xff so every pixel is opaque, and only the 24 colour
            // bits are random.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
