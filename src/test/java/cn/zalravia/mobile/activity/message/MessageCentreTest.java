package cn.zalravia.mobile.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.view.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The message centre and the notification list: paging, deleting, marking read.
 * The mall server is a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	private CannedServer server;

	@Before
	public void startServer() throws Exception {
		UserInfo2 session = new UserInfo2();
		session.setUserId("2001");
		session.setSessionId("S9");
		((MallApplication) RuntimeEnvironment.getApplication()).setUserSession(session);
		server = CannedServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void centreOpensTheNotificationList() {
		MessageCentreListActivity centre = Robolectric.buildActivity(MessageCentreListActivity.class).setup().get();
		assertEquals(2, centre.listView.getAdapter().getCount());

		centre.listView.performItemClick(null, MessageCentreListActivity.POSITION_NOTIFY, 0);

		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(MessageNotifyListActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void notificationsLoadPageByPageAndDeleteOnLongClick() throws Exception {
		server.answer("mall.message.pageList",
				"{\"messageCenterVOList\":[" + message(2, "发货了", 1000L) + "," + message(1, "大促", 2000L) + "]}",
				"{\"messageCenterVOList\":[" + message(3, "降价了", 3000L) + "]}");
		server.answer("mall.message.updateStatus", "{}");
		MessageNotifyListActivity activity = Robolectric.buildActivity(MessageNotifyListActivity.class).setup().get();
		server.waitFor("mall.message.pageList", 1);
		assertEquals(2, activity.adapter.getCount());

		new PullRefreshListener(activity).onPullUpToRefresh(activity.pullToRefreshView);
		Map<String, String> second = server.waitFor("mall.message.pageList", 2);
		assertEquals("2", second.get("currentPage"));
		assertEquals(3, activity.adapter.getCount());

		new MessageLongClickListener(activity).onItemLongClick(activity.listView, null, activity.listView.getHeaderViewsCount(), 0);
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		new ConfirmDeleteListener(new MessageLongClickListener(activity), dialog, activity.messageList.get(0)).onClick((View) null);
		Map<String, String> delete = server.waitFor("mall.message.updateStatus", 1);

		assertEquals("2", delete.get("type"));
		assertEquals("1000", delete.get("createdTime"));
		assertEquals(2, activity.adapter.getCount());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	private static String message(int type, String content, long time) {
		return "{\"type\":" + type + ",\"content\":\"" + content + "\",\"createdTime\":" + time + "}";
	}
}
