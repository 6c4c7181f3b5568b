package com.huosdk.gamesdk.model;

/** Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here). */
public class LoginErrorMsg {
    public int code;
    public String msg;
}
