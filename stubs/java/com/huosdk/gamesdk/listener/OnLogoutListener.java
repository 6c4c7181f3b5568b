package com.huosdk.gamesdk.listener;

/** Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here). */
public interface OnLogoutListener {
    void logoutSuccess(int type, String loginInfo, String loginResultJson);

    void logoutError(int type, String loginInfo, String loginResultJson);
}
