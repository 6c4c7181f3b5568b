/*
 * Launches an Alipay payment on a worker thread and reports the outcome to native code. onInit
 * must run first, because payV2 builds its PayTask from the stored activity. The blocking
 * PayTask.payV2 call returns a map, which is posted to mHandler as a SDK_PAY_FLAG message; the
 * handler turns its status into a success or failure call to JniCommon.nativeSdkPayFinish.
 */
package com.games.GameLibJava;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayManager {
    private static Activity m_activity;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Handler() with no looper binds to the looper of the thread that first loads this class, so
     * the result is handled there and not on the payment thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any other status, including a null one, reports 0; the remaining
                        // arguments are the same fixed values in both branches.
                        JniCommon.nativeSdkPayFinish(1, 0, "", 3);
                    } else {
                        JniCommon.nativeSdkPayFinish(0, 0, "", 3);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    public static void onInit(Activity activity, String partnerId, String sellerId){
        m_activity = activity;
    }
    public static void payV2(final String orderInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(m_activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
