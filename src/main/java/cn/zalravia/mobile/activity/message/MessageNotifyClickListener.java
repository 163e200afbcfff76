/*
 * Click handler that asks the activity to mark all notifications as read.
 */
package cn.zalravia.mobile.activity.message;

import android.view.View;

class MessageNotifyClickListener implements View.OnClickListener {

	final MessageNotifyListActivity activity;

	MessageNotifyClickListener(MessageNotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.markAllRead();
	}
}
