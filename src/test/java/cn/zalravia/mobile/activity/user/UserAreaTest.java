package cn.zalravia.mobile.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Login (password, SMS, China Telecom), the session it stores, and the mine tab with and without a session.
 * The mall server is a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {

	private CannedServer server;

	private MallApplication app;

	@Before
	public void startServer() throws Exception {
		app = (MallApplication) RuntimeEnvironment.getApplication();
		server = CannedServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void passwordLoginStoresTheSessionAndReturnsOk() throws Exception {
		server.answer("mall.customer.login", "{\"userId\":\"1001\",\"sessionId\":\"S1\",\"userNick\":\"阿飞\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CommonLoginFragment fragment = activity.commonLoginFragment;
		fragment.usernameEditText.setText("13800000001");
		fragment.passwordEditText.setText("secret");

		fragment.getView().findViewById(R.id.login_imageview).performClick();
		Map<String, String> request = server.waitFor("mall.customer.login");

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
		server.answer("mall.customer.login", "{\"code\":\"EU1008\",\"message\":\"密码错误\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CommonLoginFragment fragment = activity.commonLoginFragment;
		fragment.usernameEditText.setText("13800000001");
		fragment.passwordEditText.setText("wrong");

		fragment.getView().findViewById(R.id.login_imageview).performClick();
		server.waitFor("mall.customer.login");

		assertEquals(activity.getString(R.string.the_username_or_password_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", fragment.usernameEditText.getText().toString());
		assertEquals("", fragment.passwordEditText.getText().toString());
		assertNull(app.getUserSession());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void smsLoginRemembersThePhoneAndOpensTheTargetPage() throws Exception {
		server.answer("mall.customer.fastLogin", "{\"userId\":\"1002\",\"sessionId\":\"S2\",\"userNick\":\"小白\"}");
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
		Map<String, String> request = server.waitFor("mall.customer.fastLogin");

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
		server.answer("mall.customer.authenCode", "{\"code\":\"EU1006\",\"message\":\"发送过于频繁\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.login_fast_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FastLoginFragment fragment = activity.fastLoginFragment;
		fragment.phoneEditText.setText("13900000002");

		fragment.getCodeTextView.performClick();
		assertFalse(fragment.getCodeTextView.isEnabled());
		Map<String, String> request = server.waitFor("mall.customer.authenCode");

		assertEquals(FastLoginFragment.TYPE_FAST_LOGIN, request.get("type"));
		assertTrue(fragment.getCodeTextView.isEnabled());
		assertEquals(activity.getString(R.string.get_phone_verification_code), fragment.getCodeTextView.getText().toString());
		assertEquals("发送过于频繁", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void telecomLoginStoresATelecomSession() throws Exception {
		server.answer("mall.customer.eSurfingLogin", "{\"userId\":\"1003\",\"sessionId\":\"S3\",\"userNick\":\"天翼\"}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		cn.com.chinatelecom.account.lib.apk.AuthResult authResult = new cn.com.chinatelecom.account.lib.apk.AuthResult();
		authResult.accessToken = "AT-9";
		authResult.accountInfo = new cn.com.chinatelecom.account.lib.apk.UserInfo();
		authResult.accountInfo.nickName = "天翼用户";
		authResult.accountInfo.openId = "OPEN-9";

		LoginActivity.handleAuthResult(activity, authResult);
		Map<String, String> request = server.waitFor("mall.customer.eSurfingLogin");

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
		server.answer("mall.order.userOrderStatistics", "{\"collectGoodsStatistics\":3,\"collectShopStatistics\":2}");
		UserInfo2 session = new UserInfo2();
		session.setUserId("1004");
		session.setSessionId("S4");
		session.setUserNick("老王");
		session.setUserType(LoginActivity.USER_TYPE_MALL);
		app.setUserSession(session);

		OwnFragment fragment = showOwnFragment();
		server.waitFor("mall.order.userOrderStatistics");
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
}
