package com.huosdk.gamesdk;

import android.app.Activity;
import android.util.Log;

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

/**
 * Stand-in for the channel SDK's manager, a sign-in and billing service that is not rebuilt here.
 * No account service is reached: login fails unless a test's own call has set a signed-in member,
 * and pay answers unpaid unless a test's own call has allowed it.
 */
public class HuoSdkManager {
    private static final String TAG = "HuoSdkManager";
    private static final HuoSdkManager sInstance = new HuoSdkManager();

    private OnLoginListener mLoginListener;
    private OnLogoutListener mLogoutListener;
    private LogincallBack mSignedInMember;
    private boolean mPayAllowed;
    private RoleInfo mRole;

    public static HuoSdkManager getInstance() {
        return sInstance;
    }

    public void setFloatInitXY(int x, int y) {
        Log.v(TAG, "float button at " + x + "," + y);
    }

    public void initSdk(Activity activity, OnInitSdkListener listener) {
        listener.initSuccess("init success", "");
    }

    public void addLoginListener(OnLoginListener listener) {
        mLoginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        mLogoutListener = listener;
    }

    public void showLogin(boolean orientation) {
        if (mLoginListener == null) {
            return;
        }
        if (mSignedInMember != null) {
            mLoginListener.loginSuccess(mSignedInMember);
        } else {
            LoginErrorMsg error = new LoginErrorMsg();
            error.code = -1;
            error.msg = "no account service here";
            mLoginListener.loginError(error);
        }
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        Log.v(TAG, "showPay " + param);
        if (mPayAllowed) {
            PaymentCallbackInfo info = new PaymentCallbackInfo();
            info.money = param.getProduct_price();
            listener.paymentSuccess(info);
        } else {
            PaymentErrorMsg error = new PaymentErrorMsg();
            error.code = -1;
            error.msg = "unpaid";
            listener.paymentError(error);
        }
    }

    public void setRole(RoleInfo role, SubmitRoleInfoCallBack callBack) {
        Log.v(TAG, "setRole " + role);
        mRole = role;
        callBack.submitSuccess();
    }

    public void logout() {
        if (mLogoutListener != null) {
            mLogoutListener.logoutSuccess(1, "", "");
        }
    }

    public void switchAccount() {
        if (mLogoutListener != null) {
            mLogoutListener.logoutSuccess(2, "", "");
        }
    }

    public void recycle() {
        mLoginListener = null;
        mLogoutListener = null;
    }

    /** For a test: the member that the next showLogin signs in, or null for none. */
    public void setSignedInMember(String memId, String userToken) {
        if (memId == null) {
            mSignedInMember = null;
            return;
        }
        mSignedInMember = new LogincallBack();
        mSignedInMember.mem_id = memId;
        mSignedInMember.user_token = userToken;
    }

    /** For a test: whether showPay answers paid. */
    public void setPayAllowed(boolean payAllowed) {
        mPayAllowed = payAllowed;
    }

    public RoleInfo getRole() {
        return mRole;
    }
}
