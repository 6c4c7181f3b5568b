/*
 * Exercises the Taman channel (channel 2) through the bridge. Login reports an error JSON until a
 * member is signed in, and exit type "2" emits a sdkSwitchAccount script call while "1" emits
 * none. Pay reports unpaid until pay is allowed, and SendRoleInfo parses role JSON into the SDK's
 * role. getPos is checked on two screen sizes. Each test starts from a freshly set-up activity.
 */
package com.games.GameLibJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.model.RoleInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.ShadowJniCommon;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The channel SDK as the app joins it, with the stand-in refusing unless the test says otherwise. */
@RunWith(RobolectricTestRunner.class)
public class TamanSdkManagerTest {
    private AppActivity mActivity;

    @Before
    public void startApp() {
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void loginAnswersTheErrorOrTheSignedInMember() {
        // With no member signed in, the third of the four login strings carries the error JSON and
        // the other three are empty.
        JniCommon.sdkLogin(2, "1");
        assertEquals(Arrays.asList("", "", "{\"code\":-1,\"msg\":\"no account service here\"}", ""),
                ShadowJniCommon.lastCall("nativeSdkLogin"));

        HuoSdkManager.getInstance().setSignedInMember("m1001", "token-1");
        JniCommon.sdkLogin(2, "0");
        // Once signed in, the member id comes first and the token fourth, while the middle two
        // stay empty.
        assertEquals(Arrays.asList("m1001", "", "", "token-1"), ShadowJniCommon.lastCall("nativeSdkLogin"));
    }

    @Test
    public void onlySwitchingAccountReachesTheScript() {
        // Exit type "1" leaves no script behind. Type "2" calls window.globalNativeCall with
        // sdkSwitchAccount and the type.
        JniCommon.sdkExit(2, "1");
        assertNull(Cocos2dxJavascriptJavaBridge.getLastScript());
        JniCommon.sdkExit(2, "2");
        assertEquals("window.globalNativeCall(\"sdkSwitchAccount\",\"2\",\"\",\"\")",
                Cocos2dxJavascriptJavaBridge.getLastScript());
    }

    @Test
    public void payIsUnpaidUntilTheTestAllowsIt() {
        JniCommon.sdkPay(2, 0, 1250, "gold125", "order-1", "125 gold", 0, "{\"roleId\":7,\"roleName\":\"Ann\",\"roleLv\":3}");
        // Refused pay reports 0 and amount 0. After setPayAllowed the same call reports 1 and the
        // requested 1250. The 2 passed first comes back last in both cases.
        assertEquals(Arrays.asList(0, 0, "", 2), ShadowJniCommon.lastCall("nativeSdkPayFinish"));

        HuoSdkManager.getInstance().setPayAllowed(true);
        JniCommon.sdkPay(2, 0, 1250, "gold125", "order-2", "125 gold", 0, "{\"roleId\":7,\"roleName\":\"Ann\",\"roleLv\":3}");
        assertEquals(Arrays.asList(1, 1250, "", 2), ShadowJniCommon.lastCall("nativeSdkPayFinish"));
    }

    @Test
    public void sendRoleInfoHandsTheParsedRoleOn() {
        JniCommon.callMethod("SendRoleInfo", 0, 0, 0, "{\"roleId\":7,\"roleName\":\"Ann\",\"roleLv\":3}", "", "", null, 0);
        RoleInfo role = HuoSdkManager.getInstance().getRole();
        assertEquals("7", role.getRole_id());
        assertEquals("Ann", role.getRole_name());
        assertEquals(3, role.getRole_level());

        // JSON without roleId or roleName leaves both as "1", so missing fields get that fallback
        // rather than null.
        JniCommon.callMethod("SendRoleInfo", 0, 0, 0, "{\"roleLv\":3}", "", "", null, 0);
        role = HuoSdkManager.getInstance().getRole();
        assertEquals("1", role.getRole_id());
        assertEquals("1", role.getRole_name());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void floatPositionOnA1080x1920Screen() {
        // 360x640 dp at xxhdpi (3x) is 1080x1920 pixels.
        assertEquals(195, TamanSdkManager.getPos(mActivity));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void floatPositionOnA720x1600Screen() {
        // 360x800 dp at xhdpi (2x) is 720x1600 pixels.
        assertEquals(205, TamanSdkManager.getPos(mActivity));
    }
}
