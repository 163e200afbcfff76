/*
 * Timer task that fires on the Timer's thread and only posts an empty message to the activity's
 * handler, leaving UI work to QueueHandler.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import java.util.TimerTask;

/**
 * 排队应答定时任务：到时通知主线程
 */
class QueueTimerTask extends TimerTask {
	final QueueUpActivity activity;

	QueueTimerTask(QueueUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
