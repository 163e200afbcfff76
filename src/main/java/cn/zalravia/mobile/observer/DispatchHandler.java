/*
 * On the Handler's looper thread, takes a message with what 0, reads the DataCallback under
 * "observer" and the value under "object" from its Bundle, and calls onUpdate with that value; any
 * other what code is ignored.
 */
package cn.zalravia.mobile.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 把消息里的数据交给其中的观察者
 * 
 */
class DispatchHandler extends Handler {
	
	final EventBus eventBus;

	DispatchHandler(EventBus eventBus) {
		this.eventBus = eventBus;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			Bundle bundle = msg.getData();
			DataCallback dataCallback = (DataCallback) bundle
					.getSerializable("observer");
			dataCallback.onUpdate(bundle.getSerializable("object"));
			break;
		default:
			break;
		}
	}
}
