// Stand-in for the Alipay SDK PayTask: no payment service here, so payV2 answers unpaid
// (resultStatus "6001", cancelled). Test-only: setNextResultForTest(Map) sets the answer of the
// next payV2 call once; nothing else sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    /**
     * Unlike Alipay's PayTask, no payment screen opens on the activity.
     */
    public PayTask(Activity activity) {
    }

    public static synchronized void setNextResultForTest(Map<String, String> result) {
        nextResult = result;
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = takeNextResult();
        if (result != null) {
            return new HashMap<>(result);
        }
        result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available here; nothing was paid");
        return result;
    }
}
