/* Stand-in for the Alipay SDK's PayTask (not served). No Alipay app or service is reachable, so
 * every order comes back unpaid: the result string in the SDK's own format carries resultStatus
 * 6001, the status Alipay gives when the user leaves the payment. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** 用户中途取消 */
    private static final String RESULT_CANCELLED = "resultStatus={6001};memo={操作已经取消。};result={}";

    /** What pay answers: always an unpaid result; only a test sets another (a failed payment). */
    public static String answer = RESULT_CANCELLED;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order described by orderInfo; blocks like the SDK does and returns the result string. */
    public String pay(String orderInfo) {
        return answer;
    }
}
