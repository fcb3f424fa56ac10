/*
 * Stand-in for WeChat pay (com.tencent.mm.sdk.openapi.WXAPIFactory), a billing service that is not rebuilt:
 * the handle it makes keeps the last request and answers unpaid (false). Only a test's own call to
 * answerPaid(true) makes it answer paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static boolean paid = false;
    /** The last request handed to any handle. */
    public static volatile BaseReq lastReq;

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return paid;
            }
        };
    }
}
