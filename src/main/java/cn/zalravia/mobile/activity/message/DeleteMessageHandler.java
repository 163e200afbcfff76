/*
 * Callback for a delete request: when the server reports success, it removes the message from the
 * activity's list, rebinds the adapter and shows a toast.
 */
package cn.zalravia.mobile.activity.message;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MessageCenterVO;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class DeleteMessageHandler extends HttpResponseCallback {

	final MessageNotifyListActivity activity;
	final int type;
	final MessageCenterVO message;

	DeleteMessageHandler(MessageNotifyListActivity activity, Class t,
			int type, MessageCenterVO message) {
		super(t);
		this.activity = activity;
		this.type = type;
		this.message = message;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		if (response.isSuccess()) {
			// Only type 2 requests change the list; for any other type a successful response has
			// no visible effect.
			if (this.type == 2) {
				this.activity.messageList.remove(this.message);
				// The same list object is passed back, so setMessages redraws the rows without the
				// removed message.
				this.activity.adapter.setMessages(this.activity.messageList);
				AppUtils.showToast(this.activity, "删除成功");
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
	}
}
