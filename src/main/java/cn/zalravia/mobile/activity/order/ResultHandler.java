/*
 * Moves save progress back onto the thread whose Looper this Handler was created with, since
 * SaveImageTask runs on a worker thread. What 0 shows the loading indicator; what 1 hides it and
 * toasts the saved path, or a failure when the path is null.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.util.AppUtils;

class ResultHandler extends Handler {

	final OrderExpandableAdapter2 adapter;

	ResultHandler(OrderExpandableAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			adapter.activity.showLoading();
			break;
		case 1:
			adapter.activity.hideLoading();
			String path = (String) msg.obj;
			if (path != null) {
				AppUtils.showToast(adapter.activity, "保存到 " + path);
			} else {
				AppUtils.showToast(adapter.activity, "二维码图片保存失败");
			}
			break;
		}
	}
}
