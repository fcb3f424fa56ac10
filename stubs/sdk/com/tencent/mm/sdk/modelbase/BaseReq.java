/*
 * Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.modelbase.BaseReq, no registry
 * serves the SDK): only what the app uses.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
