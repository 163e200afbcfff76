// Stand-in for WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. The handle it makes is a WeChat
// client that takes the app's registration and its payment requests (sendReq answers true, as WeChat's
// API does when the request is sent), but pays nothing: the order stays unpaid on the mall's server.
// Only a test may make the next payment be made (payNext): then WeChat's back end tells the mall's
// server with the request's prepay id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import paychannel.ChannelBackEnd;

public class WXAPIFactory {

	private static boolean payNext = false;

	/** For tests only: the next payment request is paid; later ones are not again. */
	public static synchronized void payNext() {
		payNext = true;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new ClientWXAPI();
	}

	static class ClientWXAPI implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			synchronized (WXAPIFactory.class) {
				if (!payNext || !(req instanceof PayReq)) {
					return true;
				}
				payNext = false;
			}
			ChannelBackEnd.paid(((PayReq) req).prepayId);
			return true;
		}
	}
}
