package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the place of Alipay's PayTask on the test class path: the real one tries to reach Alipay,
 * and Robolectric cannot instrument its bytecode to shadow it. It answers unpaid ("4000") unless a
 * test sets the status to "9000".
 */
public class PayTask {
    public static String sResultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
