/*
 * Stand-in for WeChat pay (com.tencent.mm.sdk.openapi.WXAPIFactory), a billing service that is not rebuilt:
 * the handle it makes keeps the last request and always answers unpaid (false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** The last request handed to any handle. */
    public static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return false;
            }
        };
    }
}
