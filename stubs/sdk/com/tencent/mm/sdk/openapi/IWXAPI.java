/*
 * Stand-in for the WeChat SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI): the one call the app makes.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to WeChat; true when it was taken (the app treats that as paid). */
    boolean sendReq(BaseReq req);
}
