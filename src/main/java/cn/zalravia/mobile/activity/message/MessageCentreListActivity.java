/*
 * Builds the two fixed rows of the message centre, one for chat and one for notifications, and
 * shows them in a list. Each onResume rebuilds both rows, so the chat row's unread count and
 * latest-message preview follow the app's current sessions whenever the screen comes back into
 * view. Taps on a row go to a separate listener.
 */
package cn.zalravia.mobile.activity.message;

import android.os.Bundle;
import android.widget.ListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.common.MessagePageListResponse;

import java.util.ArrayList;

/**
 * 消息中心: 聊天消息与消息通知两类
 */
public class MessageCentreListActivity extends BaseLayoutActivity {

	/** 分类: 聊天消息 */
	static final int POSITION_CHAT = 0;
	/** 分类: 消息通知 */
	static final int POSITION_NOTIFY = 1;

	ListView listView;

	MessageNotifyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(getString(R.string.message_centre_title));
		showBackButton();
		listView = (ListView) findViewById(R.id.message_centre_listview);
		listView.setOnItemClickListener(new MessageCentreItemClickListener(this));
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_message_centre_list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	/**
	 * Rows are inserted by index, so the chat row must be added before the notification row,
	 * because adding at index 1 into an empty list would throw. Only the first entry of the sorted
	 * session list feeds the preview.
	 */
	final void refreshList() {
		ArrayList<MessagePageListResponse.MessageNotify> items = new ArrayList<MessagePageListResponse.MessageNotify>();

		MessagePageListResponse.MessageNotify chat = new MessagePageListResponse.MessageNotify();
		chat.setTitle(getString(R.string.message_centre_chat));
		chat.setIcon(R.drawable.message_centre_chat_icon);
		chat.setCount(app.getTotalUnreadCount());
		ArrayList<ChatSession> sessions = app.getSortedChatSessions();
		if (sessions != null && sessions.size() > 0) {
			ChatMessage last = sessions.get(0).getLastMessage();
			// Messages of type 1 and type 2 show a bracketed label in place of their text.
			if (last.getType() == 1) {
				chat.setContent("[图片]");
			} else if (last.getType() == 2) {
				chat.setContent("[语音]");
			} else {
				chat.setContent(last.getText());
			}
			chat.setTimeStamp(last.getCreateTime());
		}
		items.add(POSITION_CHAT, chat);

		MessagePageListResponse.MessageNotify notify = new MessagePageListResponse.MessageNotify();
		notify.setTitle(getString(R.string.message_notify_title));
		notify.setIcon(R.drawable.message_centre_notify_icon);
		items.add(POSITION_NOTIFY, notify);

		// The adapter is created on the first refresh and refilled after that, so later resumes
		// keep the same adapter on the list.
		if (adapter == null) {
			adapter = new MessageNotifyAdapter(this, items);
			listView.setAdapter(adapter);
		} else {
			adapter.setMessages(items);
		}
	}
}
