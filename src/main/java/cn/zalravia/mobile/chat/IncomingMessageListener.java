package cn.zalravia.mobile.chat;

import android.text.TextUtils;

import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.EventBus;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * 收到的聊天消息：存库后广播给聊天界面，不在当前聊天店铺时再发通知广播
 */
class IncomingMessageListener implements MessageListener {

	final XmppClient connection;

	IncomingMessageListener(XmppClient connection) {
		this.connection = connection;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		// Messages with an empty body are ignored.
		if (!TextUtils.isEmpty(message.getBody())) {
			// Null for messages without the bodyAttr extension, delayed live messages, or messages
			// already stored; nothing is posted for them.
			ChatMessage chatMessage = connection.buildChatMessage(message, false);
			if (chatMessage != null) {
				EventBus.getInstance().post(chatMessage,
						new BusEvent("action_chat_message"));
				// No notification while the user has this store's chat open.
				if (!chatMessage.getUserName().equals(connection.app.getActiveChatStoreName())) {
					EventBus.getInstance().post(chatMessage,
							new BusEvent("action_notify_message"));
				}
			}
		}
	}
}
