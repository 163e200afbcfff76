/*
 * Runs the app's chat connection to the XMPP server. connect() sets CONNECTING and starts run() on
 * a new thread. run() builds a fresh XMPPTCPConnection, attaches the state listener and logs in
 * with the session user's IM account. A login refused as not-authorized makes the client register
 * that account, drop the connection and connect again. Once authenticated, the listener fetches
 * stored offline messages and turns each into a ChatMessage through buildChatMessage, which stores
 * it and updates its shop's session; only then is the available presence sent. Every state change
 * is kept in connectionState and passed to the handler as a MSG_STATE message, and error closes
 * other than a stream conflict post a MSG_RECONNECT ten seconds later.
 */
package cn.zalravia.mobile.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.chat.message.BodyAttrExtension;
import cn.zalravia.mobile.chat.message.BodyAttrProvider;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.EventBus;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppLogger;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.offline.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.offline.packet.OfflineMessageRequest;

public class XmppClient implements Runnable{

	/**
	 * These are the what codes of messages sent to handler. A MSG_STATE message carries a
	 * ConnectionState in obj. MSG_RECONNECT is posted with a delay by scheduleReconnect and
	 * removed when the client authenticates, reconnects or is released.
	 */
	public static final int MSG_STATE = 0;
	public static final int MSG_RECONNECT = 1;
	public static final String LOG_TAG = "Smack_Activity_Log";
	protected MallApplication app;
	/**
	 * Replaced on each run(), so after a reconnect it refers to the newest connection; it is null
	 * until the first run() creates one, which getChat and disconnect check.
	 */
	protected XMPPConnection connection;
	private ConnectionConfiguration connectionConfig;
	private ConnectionStateListener connectionListener;
	private ConnectionState connectionState;
	MessageListener messageListener;
	protected Handler handler;
	ConnectionStateCallback stateCallback;
	public final int connectTimeout = 60 * 1000;
	protected AppLogger logger = AppLogger.getInstance();

	public XmppClient(MallApplication app) {
		connectionState = ConnectionState.INIT;

		handler = new ConnectionHandler(this);

		messageListener = new IncomingMessageListener(this);
		this.app = app;

		connectionConfig = new ConnectionConfiguration(AppConfig.CHAT_HOST,
				ChatConstants.XMPP_PORT, AppConfig.CHAT_SERVER);

		// Allowing reconnection lets Smack's own reconnection run, which the listener's
		// reconnectingIn, reconnectionSuccessful and reconnectionFailed report.
		connectionConfig.setReconnectionAllowed(true);
		// Presence is held back at login because a server holding offline messages delivers them
		// as soon as available presence arrives; fetchOfflineMessages requests them first and
		// sends the presence itself afterwards.
		connectionConfig.setSendPresence(false);
		connectionConfig.setDebuggerEnabled(true);

		// Puts PLAIN first in Smack's mechanism preference; with the security mode required, the
		// stream switches to TLS before the password is sent.
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
		connectionConfig
				.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

		// Registers the parser for the custom bodyAttr element so incoming messages carry a
		// BodyAttrExtension; buildChatMessage casts to that type and drops messages without it.
		ProviderManager.addExtensionProvider("bodyAttr",
				"urn:xmpp:bodyAttr", new BodyAttrProvider());

		// Parsers for vCard replies and for the offline-message request and its per-message info,
		// which OfflineMessageManager needs to read the server's answers.
		ProviderManager.addIQProvider("vCard", "vcard-temp",
				new org.jivesoftware.smackx.vcardtemp.provider.VCardProvider());
		ProviderManager
				.addIQProvider("offline", "http://jabber.org/protocol/offline",
						new OfflineMessageRequest.Provider());
		ProviderManager.addExtensionProvider("offline",
				"http://jabber.org/protocol/offline",
				new OfflineMessageInfo.Provider());

		Logger.getLogger(XMPPTCPConnection.class.getSimpleName()).setLevel(
				java.util.logging.Level.INFO);
	}

	public ConnectionState getConnectionState() {
		return this.connectionState;
	}

	public void setStateCallback(ConnectionStateCallback cb) {
		this.stateCallback = cb;
	}

	public ConnectionStateCallback getStateCallback() {
		return stateCallback;
	}

	public void setConnectionState(ConnectionState connectionState) {
		this.connectionState = connectionState;
	}

	public void enableReconnection(boolean enable) {
		connectionConfig
				.setReconnectionAllowed(true);
	}

	/**
	 * Runs on the thread connect() starts, and each run builds a new connection from the shared
	 * config. The state listener is added before login() so that its authenticated callback sees
	 * this login. The accept_all roster mode approves every incoming subscription request without
	 * asking.
	 */
	@Override
	public void run() {
		// Create a connection
		try {
			connection = new XMPPTCPConnection(connectionConfig);
			connection.connect();
			Roster roster = connection.getRoster();
			roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
			logger.e("the connection id is: " + connection.getConnectionID());
			logger.e("the connection Counter is: " + connection.getConnectionCounter());

			connectionListener = new ConnectionStateListener();
			connection.addConnectionListener(connectionListener);

			ChatManager chatManager = ChatManager.getInstanceFor(connection);
			chatManager.addChatListener(new IncomingChatListener(this));
			login();
		} catch (XMPPException e) {
			e.printStackTrace();
			String msg = e.getMessage();
			// prosody 在 not-authorized 后附 <text>，Smack 4.0 将其报为 "SASLError using PLAIN: text"
			if ("SASLError using PLAIN: not-authorized".equals(msg) || "SASLError using PLAIN: text".equals(msg)) {
				// Not-authorized is handled as a missing IM account. The still-open connection
				// registers the account with the same name and password that login uses, and then
				// this connection is dropped. Only if registration succeeded does connect() start
				// a fresh attempt, which logs in with the new account.
				boolean result = false;
				try {
					result = registerAccount(app.getUserSession());
				} catch (SmackException.NotConnectedException e1) {
					e1.printStackTrace();
				}
				disconnect();
				if (result) {
					reconnect();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A network or protocol failure before login completes sets the state back to INIT, so
			// getStatusText shows not connected, and the half-open connection is closed.
			connectionState = ConnectionState.INIT;
			disconnect();
		} catch (SmackException e) {
			e.printStackTrace();
			connectionState = ConnectionState.INIT;
			disconnect();
		}
	}

	/**
	 * Called from the authenticated callback. Each message is posted as a chat event. It is also
	 * posted as a notification event unless its shop name equals the store name of the chat now
	 * open. Messages with an empty body are skipped, and those that buildChatMessage rejects are
	 * not posted, yet every fetched message is deleted from the server afterwards.
	 */
	private void fetchOfflineMessages(XMPPConnection connection) throws XMPPException, SmackException.NotConnectedException, SmackException.NoResponseException {
		OfflineMessageManager offlineMessageManager = new OfflineMessageManager(connection);
		// 服务器不支持按请求取离线消息时(如prosody)，上线后由服务器直接投递
		List<Message> messages = offlineMessageManager.supportsFlexibleRetrieval()
				? offlineMessageManager.getMessages() : new ArrayList<Message>();
		for (Message m : messages) {
			if (!TextUtils.isEmpty(m.getBody())) {
				ChatMessage chatMessage = buildChatMessage(m, true);
				if (chatMessage != null) {
					EventBus.getInstance().post(chatMessage,
							new BusEvent("action_chat_message"));
					if (!chatMessage.getUserName().equals(app.getActiveChatStoreName())) {
						EventBus.getInstance().post(chatMessage,
								new BusEvent("action_notify_message"));
					}
				}
			}
		}
		// Deleting only when something was fetched saves a round trip; without flexible retrieval
		// the list is empty, so nothing is sent.
		if (!messages.isEmpty())
			offlineMessageManager.deleteMessages();
		// Available presence goes out last, after the fetch and delete, so from here on the server
		// delivers only messages it has not yet handed over.
		Presence p = new Presence(Presence.Type.available);
		this.connection.sendPacket(p);
	}

	/**
	 * 以IM账号登录聊天服务器，密码为用户ID
	 */
	public void login() throws XMPPException, IOException, SmackException {
		UserInfo2 user = app.getUserSession();
		// A refusal throws here; run() takes a not-authorized SASL error as a missing account and
		// registers it.
		connection.login(user.getImAccount(), user.getUserId());
	}

	/**
	 * 登录被拒时在聊天服务器上注册该用户的IM账号
	 * @return 注册成功时返回true，可重新连接登录
	 */
	public boolean registerAccount(UserInfo2 user) throws SmackException.NotConnectedException {
		try {
			// Uses the same account name and password as login(), so the next login with this
			// session's user succeeds once the account exists; NotConnectedException is passed up
			// to the caller.
			AccountManager.getInstance(connection).createAccount(user.getImAccount(), user.getUserId());
			return true;
		} catch (SmackException.NoResponseException e) {
			e.printStackTrace();
		} catch (XMPPException.XMPPErrorException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 取得与对方(IM账号，不带域名时补上聊天域名)的会话，未连接时返回null
	 */
	public Chat getChat(String jid) {
		if (connection == null) {
			return null;
		}
		// For example "m2001a" becomes "m2001a@" plus CHAT_SERVER; a JID that already has an @ is
		// left as it is.
		if (!jid.contains("@")) {
			jid = jid + "@" + AppConfig.CHAT_SERVER;
		}
		// Creates a new Chat on every call, with no message listener attached here.
		return ChatManager.getInstanceFor(connection).createChat(jid, null);
	}

	/**
	 * 连接状态的标题文字
	 */
	public String getStatusText() {
		// INIT, NOCONNECT and CLOSE all fall through to the not-connected title.
		if (connectionState == ConnectionState.CONNECTED) {
			return app.getString(R.string.chat_list_title_connected);
		} else if (connectionState == ConnectionState.CONNECTING) {
			return app.getString(R.string.chat_list_title_connecting);
		}
		return app.getString(R.string.chat_list_title_not_connect);
	}

	/**
	 * 退出程序前释放连接
	 */
	public void release() {
		// Removing the pending reconnect first keeps a delayed MSG_RECONNECT from reopening the
		// connection after release.
		handler.removeMessages(MSG_RECONNECT);
		disconnect();
	}

	/**
	 * CONNECTING is set before the thread starts, so the status text changes at once; the blocking
	 * network work runs on the new thread.
	 */
	public synchronized void connect() {
		logger.e("start connnect chat server");
		connectionState = ConnectionState.CONNECTING;
		new Thread(this).start();
	}

	public synchronized void reconnect() {
		connect();
	}

	/**
	 * Hands the state to the handler as a MSG_STATE message, so it is processed on the handler's
	 * looper thread rather than on the Smack or connecting thread.
	 */
	private void notifyState(ConnectionState state) {
		android.os.Message msg = handler.obtainMessage(MSG_STATE);
		msg.obj = state;
		handler.sendMessage(msg);
	}

	public void disconnect() {
		if (connection != null) {
			// The listener is removed before the deliberate disconnect, so its close callbacks
			// neither change the state nor schedule a reconnect for a close the app asked for.
			connection.removeConnectionListener(connectionListener);
			enableReconnection(false);
			try {
				connection.disconnect();
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the packet should not be shown: it lacks bodyAttr, or it is a delayed
	 * packet outside the offline fetch, or its packet ID is already stored for that shop.
	 * Otherwise the shop's session is found or created by merchant ID and saved. Then the message
	 * is inserted, and the session's unread count and last message are updated. A duplicate still
	 * refreshes and saves the session but adds no message.
	 */
	ChatMessage buildChatMessage(Message message, boolean isOffline) {
		ChatMessage farCm = new ChatMessage();
		fillMessageFields(message, farCm);
		BodyAttrExtension chatExtension = (BodyAttrExtension) message
				.getExtension("bodyAttr",
						"urn:xmpp:bodyAttr");
		if (chatExtension == null) {
			return null;
		}
		// The extension's type overrides the text type that fillMessageFields set.
		farCm.setType(chatExtension.getType());
		farCm.setSendFrom(chatExtension.getRemark());
		farCm.setLink(chatExtension.getUserName());
		farCm.setStandby(chatExtension.getMerchantId());
		farCm.setUserName(chatExtension.getShopName());
		DelayInformation delay = (DelayInformation) message.getExtension("x",
				"jabber:x:delay");
		// The offline fetch passes true, and a delayed message then keeps the server's original
		// send time instead of the arrival time. Outside the fetch, delayed messages are dropped.
		if (!isOffline && delay != null) {
			return null;
		} else if (delay != null) {
			farCm.setCreateTime(delay.getStamp().getTime());
		}

		ChatSession chatSession = app.findChatSession(chatExtension.getMerchantId());

		if (chatSession == null) {
            chatSession = app.addChatSession(chatExtension.getMerchantId(),
                    chatExtension.getShopName(), chatExtension.getHeadPhotoUrl());
		}else{
			chatSession.setShopName(chatExtension.getShopName());
		}
		ChatManager2.getInstance().saveChatRoom(chatSession);
		// The packet ID (kept in msg by fillMessageFields) together with the shop name is the
		// duplicate key; -1 means the message is not stored yet.
		long result = ChatManager2.getInstance().findLocalId(farCm.getMsg(), chatExtension.getShopName());
		if (result != -1) {
			return null;
		}
		result = ChatManager2.getInstance().insertMessage(farCm);
		chatSession.setUnreadCount(chatSession.getUnreadCount() + 1);
		chatSession.setLastMessage(farCm);
		logger.e("insert database result: " + result);
		return farCm;
	}

	/**
	 * Posts MSG_RECONNECT to the handler after 10 000 ms; authenticated, reconnectionSuccessful
	 * and release remove it if it is still pending.
	 */
	private void scheduleReconnect() {
        handler.sendEmptyMessageDelayed(XmppClient.MSG_RECONNECT,
                10*1000);
	}

	/**
	 * Sets the defaults that buildChatMessage then partly overrides: text type, category 1, sender
	 * and recipient without their domain part, the packet ID as msg and the current time as
	 * creation time.
	 */
	private void fillMessageFields(Message farMessage, ChatMessage farCm) {
		farCm.setType(ChatMessage.TYPE_TEXT);
		String from = farMessage.getFrom();
		farCm.setText(farMessage.getBody());
		farCm.setCategory(1);
		farCm.setVoice(ChatUtils.stripDomain(from));
		farCm.setServerId(ChatUtils.stripDomain(farMessage.getTo()));
		farCm.setMsg(farMessage.getPacketID());
		farCm.setCreateTime(System.currentTimeMillis());
	}

	/**
	 * INIT before the first attempt and after a failed one; CONNECTING from connect() or during
	 * Smack's reconnect countdown; CONNECTED after login; NOCONNECT after an error close or a
	 * failed reconnect; CLOSE after a normal close.
	 */
	public static enum ConnectionState implements Serializable{
        INIT, NOCONNECT, CONNECTING, CONNECTED, CLOSE
    }

	/**
	 * 针对外部的一个回调接口
	 */
	public static interface ConnectionStateCallback {
		public void onConnectionStateChanged(ConnectionState state);
	}

	/**
	 * Receives Smack's events for the current connection and mirrors each into connectionState
	 * before notifying the handler.
	 */
	private class ConnectionStateListener implements ConnectionListener {

		@Override
		public void connected(XMPPConnection connection) {
			logger.d("connected");
		}

		@Override
		public void authenticated(XMPPConnection connection) {
			logger.d("authenticated");
			connectionState = ConnectionState.CONNECTED;
			handler.removeMessages(MSG_RECONNECT);
			notifyState(connectionState);
			try {
				fetchOfflineMessages(connection);
			} catch (XMPPException e) {
				e.printStackTrace();
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			} catch (SmackException.NoResponseException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void connectionClosed() {
			logger.d("connectionClosed... :");
			connectionState = ConnectionState.CLOSE;
			notifyState(connectionState);
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			Log.e("Smack_Activity_Log", "connectionClosedOnError");
			logger.d(String.valueOf(e.getMessage()));
			logger.e("the connnection is :" + connection.isConnected());
			try {
				connection.disconnect();
			} catch (SmackException.NotConnectedException e1) {
				e1.printStackTrace();
			}
			boolean flag = "stream:error (conflict)".equals(e.getMessage());
			connectionState = ConnectionState.NOCONNECT;
			notifyState(connectionState);
			if (!flag) {
				scheduleReconnect();
			}
		}

		@Override
		public void reconnectingIn(int seconds) {
			logger.d("reconnectingIn... :");
			connectionState = ConnectionState.CONNECTING;
			notifyState(connectionState);
		}

		@Override
		public void reconnectionSuccessful() {
			logger.d("reconnectionSuccessful... :");
			connectionState = ConnectionState.CONNECTED;
			notifyState(connectionState);
			handler.removeMessages(MSG_RECONNECT);
		}

		@Override
		public void reconnectionFailed(Exception e) {
			logger.d("reconnectionFailed... :");
			connectionState = ConnectionState.NOCONNECT;
			notifyState(connectionState);
		}
	}
}
