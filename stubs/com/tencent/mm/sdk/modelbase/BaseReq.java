// Stand-in for WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq, the request type that
// IWXAPI.sendReq takes (PayReq is one).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
