/*
 * Attaches the client's shared message listener to each chat the Smack chat manager reports as
 * created.
 */
package cn.zalravia.mobile.chat;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

class IncomingChatListener implements ChatManagerListener {
	final XmppClient connection;

	IncomingChatListener(XmppClient connection) {
		this.connection = connection;
	}

	/**
	 * The boolean flag is ignored, so every chat gets the listener regardless of its value.
	 */
	@Override
	public void chatCreated(Chat chat, boolean doNotify) {
		// 监听收到的消息体
		chat.addMessageListener(connection.messageListener);
	}
}
