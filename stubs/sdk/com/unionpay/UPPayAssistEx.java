/*
 * Stand-in for the UnionPay payment plugin launcher (UPPayAssistEx; no registry serves it), billing:
 * it takes no money and answers unpaid ("fail") through the caller's onActivityResult, with the extra
 * "pay_result" as the plugin does. Only a test's own call to answerNextPayWith may make the next
 * payment answer otherwise (e.g. "success").
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static final int REQUEST_PAY = 10;
    private static String nextAnswer;

    /** For tests: the pay_result the next startPay answers with (once). */
    public static void answerNextPayWith(String payResult) {
        nextAnswer = payResult;
    }

    /** Starts paying the trade number tn; returns 0: the plugin is there (-1 would mean it is missing). */
    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        data.putExtra("pay_result", nextAnswer == null ? "fail" : nextAnswer);
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_PAY, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    /** The plugin is always there in this stand-in: nothing to install. */
    public static void installUPPayPlugin(Context context) {
    }
}
