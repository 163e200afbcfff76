/*
 * Logs the outcome of a send-message request: server replies go to onSuccess, which splits them by
 * isSuccess, and transport failures go to onFailure with status code and cause.
 */
package cn.zalravia.mobile.util;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 发送微信消息请求的回调，只记录结果
 */
class SendMsgCallback extends HttpResponseCallback {

	SendMsgCallback() {
		super(HttpBaseResponse.class);
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		// A reply can arrive yet still report failure; its code and message are then logged as an
		// error.
		if (response.isSuccess()) {
			AppLogger.getInstance().d("weixin message sent");
		} else {
			AppLogger.getInstance().e("weixin message not sent: " + response.getCode() + " " + response.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable) {
		AppLogger.getInstance().e("weixin message failed: " + statusCode + " " + throwable);
	}
}
