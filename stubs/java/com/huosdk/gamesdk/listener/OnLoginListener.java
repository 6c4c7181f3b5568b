package com.huosdk.gamesdk.listener;

import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;

/** Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here). */
public interface OnLoginListener {
    void loginSuccess(LogincallBack info);

    void loginError(LoginErrorMsg error);
}
