/*
 * Connects the game to the mobile SDK through static methods only. onInit must run first: it
 * fetches the singleton manager, places the floating button, starts initialization and registers
 * login and logout listeners. Those listeners forward results to JniCommon native calls, or
 * evaluate a JavaScript call on the Cocos2d-x GL thread. The other entry points mostly return
 * silently while the manager is null. pay and sendRoleinfo read the same role JSON and fill in
 * default values when it is incomplete.
 */
package com.games.GameLibJava;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;
import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;
import com.huosdk.gamesdk.model.RoleInfo;
import com.huosdk.gson.JsonElement;
import com.huosdk.gson.JsonObject;
import com.huosdk.gson.JsonParser;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TamanSdkManager {
    private static Activity m_activity;
    private static HuoSdkManager m_sdkManager;
    /**
     * Set only by the init-success callback, so it stays false if initialization fails or has not
     * finished yet.
     */
    private static boolean m_sdkInited;

    public static void onInit(final Activity activity, String appId, String appKey) {
        m_sdkManager = HuoSdkManager.getInstance();
        // The x position is 0 and the y position comes from getPos, so the button starts at the
        // left edge.
        m_sdkManager.setFloatInitXY(0, getPos(activity));
        m_sdkManager.initSdk(activity, new OnInitSdkListener() {
            public void initSuccess(String msg, String info) {
                TamanSdkManager.m_sdkInited = true;
            }

            public void initError(String msg, String info) {
                // On failure only a toast with the info text is shown, and m_sdkInited is left
                // false.
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }
        });
        m_sdkManager.addLoginListener(new OnLoginListener() {
            public void loginSuccess(LogincallBack info) {
                // On success the member id and user token go out in the first and fourth
                // arguments, with empty strings between them.
                JniCommon.nativeSdkLogin(info.mem_id, "", "", info.user_token);
            }

            public void loginError(LoginErrorMsg error) {
                // The error is sent as a JSON string holding "code" and "msg" in the third
                // argument, and the other arguments are empty.
                JsonObject retData = new JsonObject();
                retData.addProperty("code", error.code);
                retData.addProperty("msg", error.msg);
                JniCommon.nativeSdkLogin("", "", retData.toString(), "");
            }
        });
        m_sdkManager.addLogoutListener(new OnLogoutListener() {
            public void logoutSuccess(int type, String loginInfo, String loginResultJson) {
                // Only a logout of type 2 reaches the script side, as an "sdkSwitchAccount" call;
                // other types are ignored.
                if (type == 2) {
                    // Cocos2d-x requires JavaScript evaluation on its GL thread, not on the thread
                    // that delivers this callback.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.globalNativeCall(\"sdkSwitchAccount\",\"2\",\"\",\"\")");
                        }
                    });
                }

            }

            public void logoutError(int type, String loginInfo, String loginResultJson) {
            }
        });
    }

    public static void login(boolean orientation) {
        m_sdkManager.showLogin(orientation);
    }

    public static void pay(String orderId, int realPrice, String productId, String goodsName, String roleInfoJson) {
        if(m_sdkManager == null) {
            return;
        }

        CustomPayParam customPayParam = new CustomPayParam();
        customPayParam.setCp_order_id(orderId);
        // The price arrives in hundredths, so 1299 becomes 12.99.
        customPayParam.setProduct_price(realPrice / 100.0F);
        customPayParam.setProduct_id(productId);
        customPayParam.setProduct_name(goodsName);
        customPayParam.setProduct_desc(goodsName);
        customPayParam.setCurrency("");
        customPayParam.setExt("");
        int roleId = 0;
        String roleName = "";
        int roleLevel = 0;

        // Malformed JSON or a missing key throws here and is swallowed. Fields read before the
        // failure keep their parsed values, and the rest keep their defaults.
        try {
            JsonParser parser = new JsonParser();
            JsonElement roleInfoJsonElement = parser.parse(roleInfoJson);
            if(roleInfoJsonElement.isJsonObject()) {
                roleId = roleInfoJsonElement.getAsJsonObject().get("roleId").getAsInt();
                roleName = roleInfoJsonElement.getAsJsonObject().get("roleName").getAsString();
                roleLevel = roleInfoJsonElement.getAsJsonObject().get("roleLv").getAsInt();
            }
        } catch (Exception e) {
        }

        RoleInfo role = new RoleInfo();
        // A roleId of 0, whether parsed or defaulted, is sent as "1".
        if(roleId == 0) {
            role.setRole_id("1");
        } else {
            role.setRole_id(String.valueOf(roleId));
        }

        role.setRole_level(roleLevel);
        // An empty or missing name is also sent as "1".
        if(roleName.equals("")) {
            role.setRole_name("1");
        } else {
            role.setRole_name(roleName);
        }

        role.setRole_vip(0);
        role.setServer_id("1");
        role.setServer_name("1");
        // Payments submit event 5, while sendRoleinfo submits event 1 with otherwise identical
        // role fields.
        role.setEvent(5);
        customPayParam.setRole(role);
        m_sdkManager.showPay(customPayParam, new OnPaymentListener() {
            public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                // Converts the returned amount back to hundredths, rounded to the nearest one.
                JniCommon.nativeSdkPayFinish(1, (int)Math.round(callbackInfo.money * 100.0),"", 2);
            }

            public void paymentError(PaymentErrorMsg errorMsg) {
                // Any payment error reports status 0 and amount 0, with the same trailing
                // arguments as success.
                JniCommon.nativeSdkPayFinish(0,0, "", 2);
            }
        });
    }

    public static void sendRoleinfo(String info) {
        if(m_sdkManager == null) {
            return;
        }

        int roleId = 0;
        String roleName = "";
        int roleLevel = 0;

        // Uses the same parsing and defaulting rules as pay.
        try {
            JsonParser parser = new JsonParser();
            JsonElement roleInfoJsonElement = parser.parse(info);
            if(roleInfoJsonElement.isJsonObject()) {
                roleId = roleInfoJsonElement.getAsJsonObject().get("roleId").getAsInt();
                roleName = roleInfoJsonElement.getAsJsonObject().get("roleName").getAsString();
                roleLevel = roleInfoJsonElement.getAsJsonObject().get("roleLv").getAsInt();
            }
        } catch (Exception e) {
        }

        RoleInfo roleInfo = new RoleInfo();
        if(roleId == 0) {
            roleInfo.setRole_id("1");
        } else {
            roleInfo.setRole_id(String.valueOf(roleId));
        }

        roleInfo.setRole_level(roleLevel);
        if(roleName.equals("")) {
            roleInfo.setRole_name("1");
        } else {
            roleInfo.setRole_name(roleName);
        }

        roleInfo.setRole_vip(0);
        roleInfo.setServer_id("1");
        roleInfo.setServer_name("1");
        roleInfo.setEvent(1);
        // Both callbacks are empty, so the caller never learns whether the submission succeeded.
        m_sdkManager.setRole(roleInfo, new SubmitRoleInfoCallBack() {
            public void submitFail(String msg) {
            }

            public void submitSuccess() {
            }
        });
    }

    public static void logout() {
        if(m_sdkManager == null) {
            return;
        }

        m_sdkManager.logout();
    }

    public static void switchAccount() {
        if(m_sdkManager == null) {
            return;
        }

        m_sdkManager.switchAccount();
    }

    public static void destorySdk() {
        if(m_sdkManager == null) {
            return;
        }

        m_sdkManager.recycle();
    }

    public static boolean isSdkInited() {
        return m_sdkInited;
    }

    // Initial float position, laid out for a 720-wide screen and pushed further on screens taller than 16:9.
    public static int getPos(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float scale = (float)screenWidth / screenHeight;
        int p;
        // On 1080x2340 the height-to-width ratio is 2.1667, which is 0.3889 above 16:9. That gives
        // p = 0.3889*120+112, truncated to 158; adding 40 gives 198, and scaling by 1080/720
        // returns 297. On 720x1280 the difference is 0, so p = 90+40 = 130 and the result is 130.
        if(1.0F / scale - 1.7777778F > 0.06D) {
            p = (int)((1.0F / scale - 1.7777778F) * 120.0F + 112.0F);
        } else {
            p = 90;
        }

        p += 40;
        // Scales the 720-wide position to the real width and truncates toward zero.
        return (int)(p * (screenWidth / 720.0F));
    }
}
