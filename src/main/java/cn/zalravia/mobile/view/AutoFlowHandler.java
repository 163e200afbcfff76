/*
 * Handler that, on each MSG_FLOW message, calls viewFlow.autoFlowNext on the handler's thread;
 * other message codes are ignored.
 */
package cn.zalravia.mobile.view;

import android.os.Handler;
import android.os.Message;

// 定时让ViewFlow翻到下一页
class AutoFlowHandler extends Handler {
	static final int MSG_FLOW = 0;

	final ViewFlow viewFlow;

	AutoFlowHandler(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_FLOW) {
			viewFlow.autoFlowNext();
		}
	}
}
