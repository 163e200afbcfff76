/*
 * Routes messages for one XmppClient: MSG_STATE passes the attached ConnectionState to the
 * client's stateCallback, and MSG_RECONNECT calls reconnect. Other message codes are ignored.
 */
package cn.zalravia.mobile.chat;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程通知连接状态变化，并执行延时重连
 */
class ConnectionHandler extends Handler {

	final XmppClient connection;

	ConnectionHandler(XmppClient connection) {
		this.connection = connection;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case XmppClient.MSG_STATE:
			// With no callback registered, state changes are dropped.
			if (connection.stateCallback != null) {
				// msg.obj must hold a ConnectionState for this cast to succeed.
				connection.stateCallback.onConnectionStateChanged((XmppClient.ConnectionState) msg.obj);
			}
			break;
		case XmppClient.MSG_RECONNECT:
			connection.reconnect();
			break;
		default:
			break;
		}
	}
}
