package com.huosdk.gamesdk.listener;

import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;

/** Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here). */
public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo callbackInfo);

    void paymentError(PaymentErrorMsg errorMsg);
}
