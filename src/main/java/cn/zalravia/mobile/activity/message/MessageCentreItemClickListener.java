/*
 * Routes taps in the message centre list: the chat row opens the chat room list, the notification
 * row opens the notification list, and any other position is ignored.
 */
package cn.zalravia.mobile.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.chat.ChatRoomListActivity;

class MessageCentreItemClickListener implements AdapterView.OnItemClickListener {

	final MessageCentreListActivity activity;

	MessageCentreItemClickListener(MessageCentreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are compared with constants on MessageCentreListActivity, so the list order
		// there decides which row opens what.
		if (position == MessageCentreListActivity.POSITION_CHAT) {
			activity.startActivity(new Intent(activity, ChatRoomListActivity.class));
		} else if (position == MessageCentreListActivity.POSITION_NOTIFY) {
			activity.startActivity(new Intent(activity, MessageNotifyListActivity.class));
		}
	}
}
