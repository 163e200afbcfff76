/*
 * Main-thread handler for the queue-wait timeout: any message ends the queue page with result code
 * 9 and an empty intent, whatever its contents.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 排队等待到时：回到下单页，由下单页提示排队结果（结果码9）
 */
class QueueHandler extends Handler {
	final QueueUpActivity activity;

	QueueHandler(QueueUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.setResult(9, new Intent());
		activity.finish();
	}
}
