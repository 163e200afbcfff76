// Stand-in for WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. There is no WeChat client on
// this device: the handle it makes registers nothing and sends no request, so no payment is made
// (sendReq answers false, as WeChat's API does when the request is not sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoClientWXAPI();
	}

	static class NoClientWXAPI implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}
	}
}
