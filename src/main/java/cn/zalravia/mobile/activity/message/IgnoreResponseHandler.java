/*
 * Callback for a request whose result the screen does not act on: both success and failure leave
 * the activity unchanged.
 */
package cn.zalravia.mobile.activity.message;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class IgnoreResponseHandler extends HttpResponseCallback {

	final MessageNotifyListActivity activity;

	IgnoreResponseHandler(MessageNotifyListActivity activity, Class t) {
		super(t);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		if (response.isSuccess()) {
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
	}
}
