/*
 * Loads chat sessions, then calls connect only when the TCP connection is in INIT or NOCONNECT
 * state, leaving other states untouched.
 */
package cn.zalravia.mobile;

import cn.zalravia.mobile.chat.XmppClient.ConnectionState;

class ChatSessionLoadTask implements Runnable {

	final MallApplication app;

	ChatSessionLoadTask(MallApplication mallApplication) {
		app = mallApplication;
	}

	@Override
	public void run() {
		app.loadChatSessions();
		if (app.tcpConnection.getConnectionState() == ConnectionState.INIT||app.tcpConnection.getConnectionState() == ConnectionState.NOCONNECT)
			app.getTcpConnection().connect();
	}

}
