package cn.zalravia.mobile.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre and the notification list: paging, deleting, marking read.
 * The mall server is a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	private HttpServer server;
	/** answers per request method, taken in turn; the last one stays */
	private final Map<String, List<String>> answers = new HashMap<String, List<String>>();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	@Before
	public void startServer() throws Exception {
		UserInfo2 session = new UserInfo2();
		session.setUserId("2001");
		session.setSessionId("S9");
		((MallApplication) RuntimeEnvironment.getApplication()).setUserSession(session);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String query = "POST".equals(exchange.getRequestMethod())
						? read(exchange.getRequestBody()) : exchange.getRequestURI().getRawQuery();
				Map<String, String> params = params(query);
				String answer = "{}";
				synchronized (requests) {
					requests.add(params);
					List<String> list = answers.get(params.get("method"));
					if (list != null) {
						answer = list.size() > 1 ? list.remove(0) : list.get(0);
					}
				}
				byte[] body = answer.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		// a fresh client: the shared one may hold connections to an earlier test's server
		HttpClient2.client = new AsyncHttpClient();
		HttpClient2.client.setProxy("127.0.0.1", server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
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
		answer("mall.message.pageList",
				"{\"messageCenterVOList\":[" + message(2, "发货了", 1000L) + "," + message(1, "大促", 2000L) + "]}",
				"{\"messageCenterVOList\":[" + message(3, "降价了", 3000L) + "]}");
		answer("mall.message.updateStatus", "{}");
		MessageNotifyListActivity activity = Robolectric.buildActivity(MessageNotifyListActivity.class).setup().get();
		waitFor("mall.message.pageList", 1);
		assertEquals(2, activity.adapter.getCount());

		new PullRefreshListener(activity).onPullUpToRefresh(activity.pullToRefreshView);
		Map<String, String> second = waitFor("mall.message.pageList", 2);
		assertEquals("2", second.get("currentPage"));
		assertEquals(3, activity.adapter.getCount());

		new MessageLongClickListener(activity).onItemLongClick(activity.listView, null, activity.listView.getHeaderViewsCount(), 0);
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		new ConfirmDeleteListener(new MessageLongClickListener(activity), dialog, activity.messageList.get(0)).onClick((View) null);
		Map<String, String> delete = waitFor("mall.message.updateStatus", 1);

		assertEquals("2", delete.get("type"));
		assertEquals("1000", delete.get("createdTime"));
		assertEquals(2, activity.adapter.getCount());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	private void answer(String method, String... bodies) {
		List<String> list = new ArrayList<String>();
		for (String body : bodies) {
			list.add(body);
		}
		answers.put(method, list);
	}

	private static String message(int type, String content, long time) {
		return "{\"type\":" + type + ",\"content\":\"" + content + "\",\"createdTime\":" + time + "}";
	}

	/** idles the main looper until the server was asked for the method n times and the answer was handled */
	private Map<String, String> waitFor(String method, int n) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		Map<String, String> found = null;
		while (System.currentTimeMillis() < end && found == null) {
			synchronized (requests) {
				int count = 0;
				for (Map<String, String> request : requests) {
					if (method.equals(request.get("method")) && ++count == n) {
						found = request;
					}
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("the server was not asked " + n + " times for " + method + " (asked: " + requests + ")", found);
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return found;
	}

	private static Map<String, String> params(String query) throws java.io.IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
