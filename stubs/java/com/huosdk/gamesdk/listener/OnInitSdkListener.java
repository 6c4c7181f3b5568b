package com.huosdk.gamesdk.listener;

/** Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here). */
public interface OnInitSdkListener {
    void initSuccess(String msg, String info);

    void initError(String msg, String info);
}
