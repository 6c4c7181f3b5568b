package com.huosdk.gamesdk.listener;

/** Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here). */
public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
