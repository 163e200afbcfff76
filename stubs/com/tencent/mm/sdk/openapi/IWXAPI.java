// Stand-in for WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI, the handle to the WeChat client.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** Registers the app id with the WeChat client; false when it could not */
	boolean registerApp(String appId);

	/** Hands the request to the WeChat client; false when it was not sent */
	boolean sendReq(BaseReq req);
}
