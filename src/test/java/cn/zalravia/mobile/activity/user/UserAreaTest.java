package cn.zalravia.mobile.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppUtils;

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
 * Login (password, SMS, China Telecom), the session it stores, and the mine tab with and without a session.
 * The mall server is a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {

	private HttpServer server;
	/** answer per request method; methods without one answer {} */
	private final Map<String, String> answers = new HashMap<String, String>();
	/** the parameters of each request, in the order they arrived */
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	private MallApplication app;

	@Before
	public void startServer() throws Exception {
		app = (MallApplication) RuntimeEnvironment.getApplication();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String query = exchange.getRequestURI().getRawQuery();
				if ("POST".equals(exchange.getRequestMethod())) {
					query = read(exchange.getRequestBody());
				}
				Map<String, String> params = params(query);
				String answer;
				synchronized (requests) {
					requests.add(params);
					answer = answers.containsKey(params.get("method")) ? answers.get(params.get("method")) : "{}";
				}
				byte[] body = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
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
	public void passwordLoginStoresTheSessionAndReturnsOk() throws Exception {
		answers.put("mall.customer.login", "{\"userId\":\"1001\",\"sessionId\":\"S1\",\"userNick\":\"阿飞\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CommonLoginFragment fragment = activity.commonLoginFragment;
		fragment.usernameEditText.setText("13800000001");
		fragment.passwordEditText.setText("secret");

		fragment.getView().findViewById(R.id.login_imageview).performClick();
		Map<String, String> request = waitFor("mall.customer.login");

		assertEquals("13800000001", request.get("userName"));
		assertEquals(AppUtils.encrypt3DES("secret", LoginActivity.PASSWORD_KEY), request.get("password"));
		UserInfo2 session = app.getUserSession();
		assertEquals("1001", session.getUserId());
		assertEquals("S1", session.getSessionId());
		assertEquals(LoginActivity.USER_TYPE_MALL, session.getUserType());
		assertEquals("1001", AppPreferenceManager.getInstance().getString("userid_preferences"));
		assertEquals("S1", CityManager.getInstance().getUserInfo("1001").getSessionId());
		assertEquals("13800000001", LoginPreferenceManager.getInstance().getString("user_setting_preferences"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordClearsTheFormAndLogsNobodyIn() throws Exception {
		answers.put("mall.customer.login", "{\"code\":\"EU1008\",\"message\":\"密码错误\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CommonLoginFragment fragment = activity.commonLoginFragment;
		fragment.usernameEditText.setText("13800000001");
		fragment.passwordEditText.setText("wrong");

		fragment.getView().findViewById(R.id.login_imageview).performClick();
		waitFor("mall.customer.login");

		assertEquals(activity.getString(R.string.the_username_or_password_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", fragment.usernameEditText.getText().toString());
		assertEquals("", fragment.passwordEditText.getText().toString());
		assertNull(app.getUserSession());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void smsLoginRemembersThePhoneAndOpensTheTargetPage() throws Exception {
		answers.put("mall.customer.fastLogin", "{\"userId\":\"1002\",\"sessionId\":\"S2\",\"userNick\":\"小白\"}");
		LoginActivity.StoreParams target = new LoginActivity.StoreParams();
		target.type = 101;
		target.name = "G7";
		target.value = "shop3";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		intent.putExtra(LoginActivity.EXTRA_STORE_PARAMS, target);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		activity.findViewById(R.id.login_fast_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FastLoginFragment fragment = activity.fastLoginFragment;
		fragment.phoneEditText.setText("13900000002");
		fragment.verificationCodeEditText.setText("123456");

		fragment.getView().findViewById(R.id.login_imageview).performClick();
		Map<String, String> request = waitFor("mall.customer.fastLogin");

		assertEquals("123456", request.get("authenCode"));
		assertEquals("1002", app.getUserSession().getUserId());
		assertEquals("13900000002", LoginPreferenceManager.getInstance().getString("user_fast_login_preferences"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("G7", next.getStringExtra("goodsId"));
		assertEquals("shop3", next.getStringExtra("storeId"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void refusedVerificationCodeRequestEnablesTheButtonAgain() throws Exception {
		answers.put("mall.customer.authenCode", "{\"code\":\"EU1006\",\"message\":\"发送过于频繁\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.login_fast_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FastLoginFragment fragment = activity.fastLoginFragment;
		fragment.phoneEditText.setText("13900000002");

		fragment.getCodeTextView.performClick();
		assertFalse(fragment.getCodeTextView.isEnabled());
		Map<String, String> request = waitFor("mall.customer.authenCode");

		assertEquals(FastLoginFragment.TYPE_FAST_LOGIN, request.get("type"));
		assertTrue(fragment.getCodeTextView.isEnabled());
		assertEquals(activity.getString(R.string.get_phone_verification_code), fragment.getCodeTextView.getText().toString());
		assertEquals("发送过于频繁", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void telecomLoginStoresATelecomSession() throws Exception {
		answers.put("mall.customer.eSurfingLogin", "{\"userId\":\"1003\",\"sessionId\":\"S3\",\"userNick\":\"天翼\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		cn.com.chinatelecom.account.lib.apk.AuthResult authResult = new cn.com.chinatelecom.account.lib.apk.AuthResult();
		authResult.accessToken = "AT-9";
		authResult.accountInfo = new cn.com.chinatelecom.account.lib.apk.UserInfo();
		authResult.accountInfo.nickName = "天翼用户";
		authResult.accountInfo.openId = "OPEN-9";

		LoginActivity.handleAuthResult(activity, authResult);
		Map<String, String> request = waitFor("mall.customer.eSurfingLogin");

		assertEquals("AT-9", request.get("accessToken"));
		UserInfo2 session = app.getUserSession();
		assertEquals(LoginActivity.USER_TYPE_ESURFING, session.getUserType());
		assertEquals("AT-9", session.getAccessToken());
		assertEquals("天翼用户", session.getUserName());
		assertEquals("AT-9", CityManager.getInstance().getUserInfo("1003").getAccessToken());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mineTabShowsTheLoginPromptAndAsksForLogin() {
		OwnFragment fragment = showOwnFragment();
		TextView userName = (TextView) fragment.getView().findViewById(R.id.userName_textview);
		assertEquals(fragment.getString(R.string.own_login_prompt), userName.getText().toString());

		fragment.getView().findViewById(R.id.own_order_button_layout).performClick();

		Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void mineTabShowsTheUserAndPromptsAgainAfterLogout() throws Exception {
		answers.put("mall.order.userOrderStatistics", "{\"collectGoodsStatistics\":3,\"collectShopStatistics\":2}");
		UserInfo2 session = new UserInfo2();
		session.setUserId("1004");
		session.setSessionId("S4");
		session.setUserNick("老王");
		session.setUserType(LoginActivity.USER_TYPE_MALL);
		app.setUserSession(session);

		OwnFragment fragment = showOwnFragment();
		waitFor("mall.order.userOrderStatistics");
		assertEquals("老王", userName(fragment));
		assertEquals("3", fragment.goodsCountView.getText().toString());
		assertEquals("2", fragment.storeCountView.getText().toString());

		AppUtils.clearUserSession(app);
		fragment.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(fragment.getString(R.string.own_login_prompt), userName(fragment));
		assertEquals("0", fragment.goodsCountView.getText().toString());
	}

	private static String userName(OwnFragment fragment) {
		return ((TextView) fragment.getView().findViewById(R.id.userName_textview)).getText().toString();
	}

	private OwnFragment showOwnFragment() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		OwnFragment fragment = OwnFragment.newInstance();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	/** idles the main looper until the server has been asked for the method and its answer was handled */
	private Map<String, String> waitFor(String method) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		Map<String, String> found = null;
		while (System.currentTimeMillis() < end && found == null) {
			synchronized (requests) {
				for (Map<String, String> request : requests) {
					if (method.equals(request.get("method"))) {
						found = request;
					}
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("the server was not asked for " + method + " (asked: " + requests + ")", found);
		// the answer reaches the callback through the main looper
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
