// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no package registry serves.
// Written from this project's callers only; it is not Alipay's code. Billing is not rebuilt:
// nothing contacts any server, and every payment answers UNPAID ("4000", payment failed)
// unless a test has called setResultStatusForTests(...).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Result status of a failed (unpaid) order. */
    private static final String UNPAID = "4000";

    private static volatile String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order described by orderInfo. Blocks like the real call would (callers run it off
     * the main thread) and returns the map with "resultStatus", "result" and "memo". Here no
     * payment can be made, so resultStatus is "4000" (unpaid) unless a test set another status.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<>();
        if (status == null) {
            result.put("resultStatus", UNPAID);
            result.put("result", "");
            result.put("memo", "Alipay is not available in this build; the order was not paid");
        } else {
            result.put("resultStatus", status);
            result.put("result", "");
            result.put("memo", "result set by a test");
        }
        return result;
    }

    /**
     * FOR TESTS ONLY: makes every later {@link #payV2} answer this resultStatus (for example
     * "9000" for paid, "6001" for cancelled). Null restores the default, unpaid ("4000").
     */
    public static void setResultStatusForTests(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
