package cn.zalravia.mobile.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.XmppClient;
import cn.zalravia.mobile.chat.message.BodyAttrExtension;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.util.AppConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Chat with a merchant over XMPP: the chat screen, its history, sending and receiving, the room list and the
 * notification of messages for another store. The XMPP server is prosody on localhost (system properties
 * mall.chat.host / mall.chat.domain) with the accounts buyer1 (password 1001) and merchant1 (password merchantpw);
 * the mall server is a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAreaTest {

	static {
		if (System.getProperty("mall.chat.host") == null) {
			System.setProperty("mall.chat.host", "127.0.0.1");
			System.setProperty("mall.chat.domain", "localhost");
		}
		// Smack's default debugger is a Swing window
		if (System.getProperty("smack.debuggerClass") == null) {
			System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
		}
	}

	private static final String STORE = "茶庄";

	private MallApplication app;
	private XMPPConnection merchant;
	private CannedServer server;

	@Before
	public void setUp() throws Exception {
		app = (MallApplication) RuntimeEnvironment.getApplication();
		UserInfo2 user = new UserInfo2();
		user.setUserId("1001");
		user.setImAccount("buyer1");
		user.setUserNick("小明");
		user.setUserPhoto("p.jpg");
		user.setSessionId("S1");
		app.setUserSession(user);
		ChatManager2.getInstance().init(app, user.getUserId());

		server = CannedServer.start();

		ConnectionConfiguration config = new ConnectionConfiguration(AppConfig.CHAT_HOST, 5222, AppConfig.CHAT_SERVER);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		merchant = new XMPPTCPConnection(config);
		merchant.connect();
		merchant.login("merchant1", "merchantpw");
	}

	@After
	public void tearDown() throws Exception {
		if (app.getTcpConnection() != null) {
			app.getTcpConnection().release();
		}
		merchant.disconnect();
		server.stop();
	}

	@Test
	public void aMerchantMessageShowsInTheOpenChatAndIsKept() throws Exception {
		connect();
		final ChatActivity activity = openChat();

		merchantSays("你好", 0);

		CannedServer.waitUntil(new CannedServer.Condition() {
			public boolean holds() {
				return activity.messageAdapter.getCount() == 1;
			}
		});
		assertEquals("你好", ((ChatMessage) activity.messageAdapter.getItem(0)).getText());
		ArrayList<ChatMessage> kept = ChatManager2.getInstance().queryMessages(STORE, 0, ChatActivity.PAGE_SIZE);
		assertEquals(1, kept.size());
		assertEquals("小王", kept.get(0).getLink());
	}

	@Test
	public void aSentMessageReachesTheMerchantWithTheSendersNameAndPhoto() throws Exception {
		connect();
		ChatActivity activity = openChat();
		PacketCollector collector = merchant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

		activity.inputEdit.setText("在吗");
		activity.findViewById(R.id.send_message_button).performClick();

		Message received = (Message) collector.nextResult(10000);
		assertNotNull(received);
		assertEquals("在吗", received.getBody());
		BodyAttrExtension attr = (BodyAttrExtension) received.getExtension("bodyAttr", "urn:xmpp:bodyAttr");
		assertEquals("小明", attr.getUserName());
		assertEquals("p.jpg", attr.getHeadPhotoUrl());
		assertEquals(ChatMessage.SEND_STATE_OK,
				ChatManager2.getInstance().queryMessages(STORE, 0, ChatActivity.PAGE_SIZE).get(0).getSendState());
		assertEquals("", activity.inputEdit.getText().toString());
	}

	@Test
	public void aMessageSentAfterTheConnectionDroppedIsMarkedFailed() throws Exception {
		connect();
		ChatActivity activity = openChat();
		app.getTcpConnection().release();

		activity.inputEdit.setText("在吗");
		activity.findViewById(R.id.send_message_button).performClick();

		assertEquals(ChatMessage.SEND_STATE_FAIL,
				ChatManager2.getInstance().queryMessages(STORE, 0, ChatActivity.PAGE_SIZE).get(0).getSendState());
		View row = activity.messageAdapter.getView(0, null, activity.messageListView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_send_fail_imageView).getVisibility());
	}

	@Test
	public void theHistoryShowsTheLastPageAndScrollingUpBringsTheEarlierMessages() throws Exception {
		for (int i = 0; i < 20; i++) {
			ChatMessage message = new ChatMessage();
			message.setText("m" + i);
			message.setUserName(STORE);
			message.setVoice("merchant1");
			message.setMsg("P" + i);
			ChatManager2.getInstance().insertMessage(message);
		}
		final ChatActivity activity = openChat();
		CannedServer.waitUntil(new CannedServer.Condition() {
			public boolean holds() {
				return activity.messageAdapter.getCount() == ChatActivity.PAGE_SIZE;
			}
		});
		assertEquals("m5", ((ChatMessage) activity.messageAdapter.getItem(0)).getText());

		// the user scrolls up to the top of the list
		activity.messageListView.setSelection(0);
		activity.messageListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		activity.messageListView.layout(0, 0, 480, 800);
		new ChatScrollListener(activity).onScrollStateChanged(activity.messageListView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

		CannedServer.waitUntil(new CannedServer.Condition() {
			public boolean holds() {
				return activity.messageAdapter.getCount() == 20;
			}
		});
		assertEquals("m0", ((ChatMessage) activity.messageAdapter.getItem(0)).getText());
		assertEquals("m19", ((ChatMessage) activity.messageAdapter.getItem(19)).getText());
	}

	@Test
	public void theMerchantsOnlineStatusShowsInTheTitle() throws Exception {
		server.answer("mall.chat.onlineStatus", "{\"onlineStatus\":1}");
		final ChatActivity activity = openChat();

		CannedServer.waitUntil(new CannedServer.Condition() {
			public boolean holds() {
				return server.count("mall.chat.onlineStatus") == 1;
			}
		});
		CannedServer.idle();

		assertEquals("merchant1", server.requests().get(0).get("id"));
		assertEquals(STORE + "(在线)",
				((TextView) activity.findViewById(R.id.top_head_middle_textView)).getText().toString());
	}

	@Test
	public void theRoomListOpensTheChatWithWhoeverWroteLast() throws Exception {
		ChatSession session = new ChatSession();
		session.setId("merchant1");
		session.setShopLogo(STORE);
		ChatManager2.getInstance().saveChatRoom(session);
		ChatMessage message = new ChatMessage();
		message.setText("欢迎");
		message.setUserName(STORE);
		message.setVoice("merchant1");
		message.setServerId("buyer1");
		message.setLink("小王");
		message.setMsg("P1");
		ChatManager2.getInstance().insertMessage(message);
		final ChatRoomListActivity list = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
		CannedServer.waitUntil(new CannedServer.Condition() {
			public boolean holds() {
				return app.getCartItems() != null;
			}
		});
		list.getEmptyView().performClick();

		((android.widget.ListView) list.findViewById(R.id.chat_room_listView)).performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(STORE, next.getStringExtra(ChatActivity.EXTRA_STORE_NAME));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();

		assertEquals("merchant1", chat.jid);
		assertEquals("小王", chat.userName);
	}

	@Test
	public void anImageForAStoreThatIsNotOpenIsNotifiedAsAPicture() throws Exception {
		connect();
		Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();

		merchantSays("a.jpg", ChatMessage.TYPE_IMAGE);

		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		CannedServer.waitUntil(new CannedServer.Condition() {
			public boolean holds() {
				return shadowOf(manager).size() == 1;
			}
		});
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("[图片]", notification.tickerText.toString());
	}

	private ChatActivity openChat() {
		Intent intent = new Intent(app, ChatActivity.class);
		intent.putExtra(ChatActivity.EXTRA_STORE_NAME, STORE);
		intent.putExtra(ChatActivity.EXTRA_JID, "merchant1");
		intent.putExtra(ChatActivity.EXTRA_USER_NAME, "小王");
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	/** the merchant writes to the buyer's chat resource, the way the shop's chat client does */
	private void merchantSays(String body, int type) throws Exception {
		Message message = new Message("buyer1@" + AppConfig.CHAT_SERVER + "/Smack", Message.Type.chat);
		message.setBody(body);
		DefaultPacketExtension attr = new DefaultPacketExtension("bodyAttr", "urn:xmpp:bodyAttr");
		attr.setValue("type", String.valueOf(type));
		attr.setValue("head_photo_url", "logo.png");
		attr.setValue("user_name", "小王");
		attr.setValue("shop_name", STORE);
		attr.setValue("merchant_id", "merchant1");
		message.addExtension(attr);
		merchant.sendPacket(message);
	}

	/** the application's XMPP connection, as a screen of a signed-in user starts it */
	private void connect() throws Exception {
		app.startTcpConnection();
		CannedServer.waitUntil(new CannedServer.Condition() {
			public boolean holds() {
				return app.getTcpConnection() != null
						&& app.getTcpConnection().getConnectionState() == XmppClient.ConnectionState.CONNECTED;
			}
		});
		CannedServer.idle();
	}
}
