/*
 * Robolectric journeys through the app's chat. Each test reaches a chat screen from a goods page,
 * a shop page, a notification or the session list, and checks what the merchant's XMPP client
 * receives or sends back. The merchant side is one or more raw XMPPTCPConnection objects made by
 * merchant(), kept in merchants and closed after every test along with the app's own client. The
 * app connects in the background, so tests wait for the shop's state label and for connected()
 * before sending, and they poll with Journey.waitFor instead of sleeping. Messages to the buyer
 * are built by says() with the bodyAttr extension the app parses.
 */
package cn.zalravia.mobile.activity.chat;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.JavaScriptBridge;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.message.MessageCentreListActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.activity.user.UserSteps;
import cn.zalravia.mobile.chat.XmppClient;
import cn.zalravia.mobile.chat.message.BodyAttrExtension;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.util.AppConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat with a shop's merchant users over XMPP (prosody on localhost, .ci/prosody), as a user reaches it from the
 * launcher, against the mall server's stand-in. The test plays the merchant users' chat client. Seed users hanmei,
 * lilei and liuyang chat here only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAreaTest {

	/**
	 * Every connection merchant() opens, logged in or not; closeConnections disconnects them all
	 * after each test, whether it passed or failed.
	 */
	private final List<XMPPConnection> merchants = new ArrayList<XMPPConnection>();

	/**
	 * Releasing the app's client first also removes its pending reconnect message, so it does not
	 * reconnect during the next test.
	 */
	@After
	public void closeConnections() throws Exception {
		MallApplication app = (MallApplication) RuntimeEnvironment.getApplication();
		// Null when the test never reached a screen that creates the client.
		if (app.getTcpConnection() != null) {
			app.getTcpConnection().release();
		}
		for (XMPPConnection merchant : merchants) {
			merchant.disconnect();
		}
	}

	@Test
	public void chatFromAGoodsPageReachesTheShopsOnlineMerchantUserAndShowsTheReply() throws Exception {
		XMPPConnection merchant = merchant("m2001b");
		// The collector is made before the app logs in, so it queues every chat message the
		// merchant gets from here on and none is missed.
		PacketCollector received = merchant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		MainActivity main = startAndLogin("hanmei", "123456");
		Journey.tab(main, 0);
		GoodsDetailActivity detail = tShirtPage(main);

		ChatActivity chat = shopChat(detail, "赞拉维亚旗舰店(在线)");
		String screen = Journey.screen(chat);
		assertTrue(screen, screen.contains("纯棉T恤"));
		send(chat, "有白色的吗");

		// Blocks for up to 10 s and returns null on timeout, hence the non-null check first.
		Message question = (Message) received.nextResult(10000);
		assertNotNull("the merchant user who is online gets it", question);
		assertEquals("有白色的吗", question.getBody());
		// The buyer's display name travels in the extension's user name, not in the JID.
		assertEquals("韩梅", ((BodyAttrExtension) question.getExtension("bodyAttr", BodyAttrExtension.NAMESPACE)).getUserName());

		// Type 0 sends a plain text reply to the buyer's IM account.
		says(merchant, "u_15001", "有的，M码有货", 0, "赞拉维亚旗舰店", "小王");
		screen = waitForText(chat, "有的，M码有货");
		// Comparing the indexes checks that the question is listed above the answer.
		assertTrue(screen, screen.indexOf("有白色的吗") < screen.indexOf("有的，M码有货"));

		screen = waitForText(chatList(main).get(), "有的，M码有货");
		// indexOf equal to lastIndexOf means the shop name occurs exactly once on the list, so the
		// sent and the received message share one session.
		assertEquals("one session with the shop: " + screen, screen.indexOf("赞拉维亚旗舰店"), screen.lastIndexOf("赞拉维亚旗舰店"));
	}

	@Test
	public void aPicturePickedInTheChatFromAShopPageReachesTheMerchantAndTheirPictureShows() throws Exception {
		XMPPConnection merchant = merchant("m2001a");
		PacketCollector received = merchant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		MainActivity main = startAndLogin("hanmei", "123456");
		Journey.tab(main, 0);
		waitForText(main, "碎花连衣裙");
		tapText(main, "碎花连衣裙");
		GoodsDetailActivity detail = openNext(main, GoodsDetailActivity.class);
		waitForText(detail, "赞拉维亚旗舰店");
		detail.findViewById(R.id.shop_layout).performClick();
		ShopDetailsActivity shop = openNext(detail, ShopDetailsActivity.class);
		// the shop's page hands the app its shop
		((JavaScriptBridge) shadowOf((WebView) shop.findViewById(R.id.shop_webview)).getJavascriptInterface("android"))
				.fetchJson("{\"merchantId\":\"2001\",\"title\":\"赞拉维亚旗舰店\",\"logo\":\"shops/2001\"}");
		// Runs the work the bridge posted to the main thread, so the shop data is in place before
		// the chat button is tapped.
		shadowOf(Looper.getMainLooper()).idle();

		shop.findViewById(R.id.chat_shop).performClick();
		ChatActivity chat = openNext(shop, ChatActivity.class);
		waitForText(chat, "赞拉维亚旗舰店(在线)");
		// Waits for the app's chat login before opening the extra panel, so the picture goes over
		// a live connection.
		connected();
		chat.findViewById(R.id.open_close_button).performClick();
		tapText(chat, "相册");
		Intent gallery = next(chat);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// the gallery hands back the photo the user picks
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.jpg");
		photo.getParentFile().mkdirs();
		// A real JPEG file, 320 by 240, so the app has an image to read and upload.
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		Message picture = nextMessage(received);
		assertEquals(ChatMessage.TYPE_IMAGE, ((BodyAttrExtension) picture.getExtension("bodyAttr", BodyAttrExtension.NAMESPACE)).getType());
		// The body is the uploaded file's path on the image host. Reading it back with the 200x200
		// suffix must still give the 320 px width of the original.
		BufferedImage uploaded = ImageIO.read(new URL(AppConfig.IMAGE_BASE_URL + picture.getBody() + "_200x200"));
		assertEquals(320, uploaded.getWidth());

		// Row 0 is the user's own picture, shown on the right and not marked failed, so the upload
		// and the send completed.
		View mine = chat.messageAdapter.getView(0, null, chat.messageListView);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.chat_right_imageView).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.chat_send_fail_imageView).getVisibility());

		// For an image message the body is an image path and the type is TYPE_IMAGE.
		says(merchant, "u_15001", "goods/1001", ChatMessage.TYPE_IMAGE, "赞拉维亚旗舰店", "小美");
		assertTrue(waitFor(count(chat, 2)));
		// The merchant's picture is row 1; it shows in the left image view, with the text view
		// hidden.
		View theirs = chat.messageAdapter.getView(1, null, chat.messageListView);
		assertEquals(View.VISIBLE, theirs.findViewById(R.id.chat_left_imageView).getVisibility());
		assertEquals(View.GONE, theirs.findViewById(R.id.chat_left_textView).getVisibility());
	}

	@Test
	public void aMessageWhileAnotherScreenIsOpenIsNotifiedAndTheNotificationOpensTheChat() throws Exception {
		// Only the merchant logs in here; when the message arrives, the buyer is on a goods page,
		// not in any chat screen.
		XMPPConnection merchant = merchant("m2002a");
		MainActivity main = startAndLogin("liuyang", "123456");
		Journey.tab(main, 0);
		waitForText(main, "智能手机X1");
		tapText(main, "智能手机X1");
		GoodsDetailActivity detail = openNext(main, GoodsDetailActivity.class);
		connected();

		says(merchant, "u_15003", "您看的手机今天降价", 0, "数码生活馆", "阿杰");
		final NotificationManager notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected for the one message.
		assertTrue("notified", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return shadowOf(notifications).size() == 1;
			}
		}));
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("您看的手机今天降价", notification.tickerText.toString());
		assertEquals("数码生活馆", shadowOf(notification).getContentTitle().toString());

		// The notification's saved content intent is what opens the chat, which must show the
		// shop's online label and the message.
		ChatActivity chat = Journey.open(ChatActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
		waitForText(chat, "数码生活馆(在线)");
		waitForText(chat, "您看的手机今天降价");
	}

	@Test
	public void messagesSentWhileTheUserWasAwayArriveOnLoginInTheSessionListWithTheirUnreadCount() throws Exception {
		// Both messages are sent before the buyer logs in, so the server stores them and the app
		// gets them in its offline fetch at login.
		XMPPConnection merchant = merchant("m2003a");
		says(merchant, "u_15002", "坚果到货了", 0, "鲜果零食铺", "果果");
		says(merchant, "u_15002", "今天下单包邮", 0, "鲜果零食铺", "果果");
		ActivityController<ChatRoomListActivity> list = chatList(startAndLogin("lilei", "123456"));

		String screen = waitForText(list.get(), "今天下单包邮");
		// The session row shows the unread count 2 as a separate text cell.
		assertTrue(screen, screen.contains("鲜果零食铺") && screen.contains("| 2 |"));

		tapText(list.get(), "鲜果零食铺");
		// Pausing the list before the chat opens and resuming it after the chat is destroyed
		// follows the real lifecycle; the unread count is checked again after the resume.
		list.pause();
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, next(list.get())).setup();
		waitForText(chat.get(), "坚果到货了");
		chat.pause().stop().destroy();
		list.resume();
		screen = waitForText(list.get(), "今天下单包邮");
		// Once the chat has been viewed, the unread count is gone.
		assertFalse("read: " + screen, screen.contains("| 2 |"));
	}

	@Test
	public void theHistoryShowsTheLastPageAndScrollingUpBringsTheEarlierMessages() throws Exception {
		XMPPConnection merchant = merchant("m2003a");
		// Seventeen messages, more than one page.
		for (int i = 1; i <= 17; i++) {
			says(merchant, "u_15002", "第" + i + "条", 0, "鲜果零食铺", "果果");
		}
		ActivityController<ChatRoomListActivity> list = chatList(startAndLogin("lilei", "123456"));
		waitForText(list.get(), "第17条");
		tapText(list.get(), "鲜果零食铺");
		final ChatActivity chat = Journey.open(ChatActivity.class, next(list.get()));
		// Only the last page loads first. With 17 messages and message 3 shown first, the page
		// holds messages 3 to 17, so PAGE_SIZE is 15.
		assertTrue(waitFor(count(chat, ChatActivity.PAGE_SIZE)));
		waitForText(chat, "鲜果零食铺(在线)");
		assertEquals("第3条", ((ChatMessage) chat.messageAdapter.getItem(0)).getText());

		// the user scrolls up to the top of the list
		chat.messageListView.setSelection(0);
		// Measured and laid out by hand at 480x800, so the list has visible children and the
		// scroll listener can tell the top is reached.
		chat.messageListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		chat.messageListView.layout(0, 0, 480, 800);
		// An idle scroll state at the top is what loads the earlier page.
		new ChatScrollListener(chat).onScrollStateChanged(chat.messageListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(count(chat, 17)));
		// All 17 messages are now loaded, oldest first.
		assertEquals("第1条", ((ChatMessage) chat.messageAdapter.getItem(0)).getText());
	}

	@Test
	public void deletingASessionTakesItAndItsMessagesOffTheList() throws Exception {
		XMPPConnection merchant = merchant("m2003a");
		says(merchant, "u_15002", "新品坚果试吃", 0, "鲜果零食铺", "果果");
		ActivityController<ChatRoomListActivity> list = chatList(startAndLogin("lilei", "123456"));
		waitForText(list.get(), "新品坚果试吃");

		ListView rooms = (ListView) list.get().findViewById(R.id.chat_room_listView);
		// Long-pressing the first session row opens the delete confirmation.
		rooms.getOnItemLongClickListener().onItemLongClick(rooms, rooms.getChildAt(0), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Journey.text(dialog.getWindow().getDecorView()).contains("是否删除该聊天记录？"));
		dialog.findViewById(R.id.dialog_positive_button).performClick();
		// Runs the deletion work posted to the main thread before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();

		String screen = Journey.screen(list.get());
		assertTrue(screen, screen.contains("暂无聊天记录") && !screen.contains("鲜果零食铺"));
		// The session's stored messages are gone from the local database too, not only its row.
		assertEquals(0, ChatManager2.getInstance().getMessageCount("鲜果零食铺"));
	}

	@Test
	public void aUserWhoJustRegisteredChatsWithTheShopsMerchantUser() throws Exception {
		XMPPConnection merchant = merchant("m2001b");
		PacketCollector received = merchant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		MainActivity main = startFromLauncher();
		// Registration here makes the mall account; the chat client makes the IM account when its
		// first login is refused.
		UserSteps.register(main, "13811007777", "newpass7");

		Journey.tab(main, 0);
		GoodsDetailActivity detail = tShirtPage(main);
		connected(); // the new user's account is registered and the connection made again before the chat screen opens
		ChatActivity chat = shopChat(detail, "赞拉维亚旗舰店(在线)");
		send(chat, "新用户有优惠吗");
		assertEquals("新用户有优惠吗", nextMessage(received).getBody());
	}

	@Test
	public void chatAsksForLoginAndWhenNoMerchantUserIsOnlineTheMessageWaitsForOneToLogIn() throws Exception {
		MainActivity main = startFromLauncher();
		GoodsDetailActivity detail = tShirtPage(main);
		// When the user is not logged in, the chat button opens the login page instead of the
		// chat.
		detail.findViewById(R.id.chat_layout).performClick();
		Intent loginIntent = next(detail);
		LoginActivity login = Journey.open(LoginActivity.class, loginIntent);
		Journey.login(login, "hanmei", "123456");
		// Handing the login result back to the goods page lets it go on to open the chat.
		Journey.returnResult(detail, loginIntent, login);

		// No merchant account of the shop is logged in, so the chat shows the offline label.
		ChatActivity chat = shopChat(detail, "赞拉维亚旗舰店(离线)");
		send(chat, "请问几天发货");
		// Row 1 is the sent message, and it is not marked failed even though no merchant account
		// is online.
		assertEquals(View.GONE, chat.messageAdapter.getView(1, null, chat.messageListView)
				.findViewById(R.id.chat_send_fail_imageView).getVisibility());

		// Connected but not logged in, so the collector exists before the server can deliver the
		// stored message at login.
		XMPPConnection merchant = merchant(null);
		PacketCollector received = merchant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		merchant.login("m2001a", "merchantpw");
		assertEquals("请问几天发货", nextMessage(received).getBody());
	}

	@Test
	public void anEmptyMessageIsNotSentAndOneSentWhileTheConnectionIsDownIsMarkedFailed() throws Exception {
		XMPPConnection merchant = merchant("m2001b");
		MainActivity main = startAndLogin("hanmei", "123456");
		Journey.tab(main, 0);
		GoodsDetailActivity detail = tShirtPage(main);
		detail.findViewById(R.id.chat_layout).performClick();
		ChatActivity chat = openNext(detail, ChatActivity.class);
		connected();

		// Whitespace alone counts as empty: a toast shows and no row is added, so the list keeps
		// its single row.
		send(chat, "  ");
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(1, chat.messageAdapter.getCount());

		((MallApplication) RuntimeEnvironment.getApplication()).getTcpConnection().release();
		// Sent after the app's client was released, so there is no connection to send over.
		send(chat, "在吗");
		View row = chat.messageAdapter.getView(1, null, chat.messageListView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_send_fail_imageView).getVisibility());
		// The failure is stored as well: the message kept for the shop has the fail state.
		assertEquals(ChatMessage.SEND_STATE_FAIL,
				ChatManager2.getInstance().queryMessages("赞拉维亚旗舰店", 0, ChatActivity.PAGE_SIZE).get(0).getSendState());
		// Half a second with nothing on a fresh collector shows that nothing reached the merchant.
		assertNull("the merchant user gets nothing", merchant.createPacketCollector(
				new MessageTypeFilter(Message.Type.chat)).nextResult(500));
	}

	/** The goods page of 纯棉T恤 (of 赞拉维亚旗舰店), from the home tab's recommendations. */
	private static GoodsDetailActivity tShirtPage(MainActivity main) throws InterruptedException {
		waitForText(main, "纯棉T恤");
		tapText(main, "纯棉T恤");
		GoodsDetailActivity detail = openNext(main, GoodsDetailActivity.class);
		// Waits for the shop name so the page's data has loaded before the caller taps its
		// buttons.
		waitForText(detail, "赞拉维亚旗舰店");
		return detail;
	}

	/** The chat with the goods' shop, from its page: once it shows the shop's state and is connected to the chat server. */
	private static ChatActivity shopChat(GoodsDetailActivity detail, String shop) throws InterruptedException {
		detail.findViewById(R.id.chat_layout).performClick();
		ChatActivity chat = openNext(detail, ChatActivity.class);
		waitForText(chat, shop);
		connected();
		return chat;
	}

	private static void send(ChatActivity chat, String text) {
		type(chat, R.id.input_message_edittext, text);
		chat.findViewById(R.id.send_message_button).performClick();
	}

	/** From the home tab's message button through the message centre to the chat session list. */
	private static ActivityController<ChatRoomListActivity> chatList(MainActivity main) throws Exception {
		Journey.tab(main, 0);
		main.findViewById(R.id.home_message).performClick();
		MessageCentreListActivity centre = openNext(main, MessageCentreListActivity.class);
		tapText(centre, "聊天消息");
		// Built through an ActivityController instead of openNext, so tests can pause and resume
		// the list themselves.
		return Robolectric.buildActivity(ChatRoomListActivity.class, next(centre)).setup();
	}

	/** Logs the merchant user's chat client in (only connects it when account is null). */
	private XMPPConnection merchant(String account) throws Exception {
		// 5222 is the standard XMPP client port, and TLS is required as in the app's own config.
		// Smack's default config sends presence at login, so stored messages are delivered to the
		// merchant then.
		ConnectionConfiguration config = new ConnectionConfiguration(AppConfig.CHAT_HOST, 5222, AppConfig.CHAT_SERVER);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		XMPPConnection merchant = new XMPPTCPConnection(config);
		merchant.connect();
		if (account != null) {
			// Every merchant account logs in with the same password.
			merchant.login(account, "merchantpw");
		}
		merchants.add(merchant);
		return merchant;
	}

	/** The merchant user writes to the buyer's IM account as the shop's chat client does. */
	private static void says(XMPPConnection merchant, String buyer, String body, int type, String shop, String name)
			throws Exception {
		// A chat-type message addressed to the buyer's IM account at the chat domain.
		Message message = new Message(buyer + "@" + AppConfig.CHAT_SERVER, Message.Type.chat);
		message.setBody(body);
		DefaultPacketExtension attr = new DefaultPacketExtension("bodyAttr", "urn:xmpp:bodyAttr");
		attr.setValue("type", String.valueOf(type));
		attr.setValue("user_name", name);
		attr.setValue("shop_name", shop);
		// merchant_id is the local part of the merchant's own JID, so "m2001b@<domain>/<resource>"
		// gives "m2001b". getUser has a value only after login, so says() needs a logged-in
		// connection.
		attr.setValue("merchant_id", merchant.getUser().split("@")[0]);
		message.addExtension(attr);
		merchant.sendPacket(message);
	}

	/** The next message the merchant user gets, while the app goes on. */
	private static Message nextMessage(final PacketCollector received) throws InterruptedException {
		// A one-element array lets the anonymous Condition hand the polled message out. pollResult
		// does not block, so waitFor keeps polling while the app's threads run.
		final Message[] message = new Message[1];
		assertTrue("the merchant user gets a message", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				message[0] = (Message) received.pollResult();
				return message[0] != null;
			}
		}));
		return message[0];
	}

	private static Journey.Condition count(final ChatActivity chat, final int count) {
		return new Journey.Condition() {
			@Override
			public boolean holds() {
				// An exact count, not "at least".
				return chat.messageAdapter.getCount() == count;
			}
		};
	}

	/** Waits until the app is signed in to the chat server (it connects when a screen opens after login). */
	private static void connected() throws InterruptedException {
		assertTrue("connected to the chat server", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// Null until the app creates its chat client.
				XmppClient client = ((MallApplication) RuntimeEnvironment.getApplication()).getTcpConnection();
				return client != null && client.getConnectionState() == XmppClient.ConnectionState.CONNECTED;
			}
		}));
	}
}
