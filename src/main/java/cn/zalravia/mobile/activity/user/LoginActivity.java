/*
 * Hosts the login screen. Two fragments for password and SMS login share one container and are
 * switched by tabs, and a separate button starts telecom account login through the Authorizer SDK.
 * That route ends in handleAuthResult, which posts the access token to the mall server, and
 * saveLoginInfo, which builds a session through newSession and saveSession. Both saveSession and a
 * registration that leaves a session end in finishLogin, which sets RESULT_OK and opens any page
 * saved in storeParams.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.UserInfo;
import cn.com.chinatelecom.account.lib.ct.Authorizer;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录: 密码登录、短信快捷登录 (含第三方登录) 与天翼帐号登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Carries StoreParams through login and registration, so the target page opens afterwards.
	 */
	public static final String EXTRA_STORE_PARAMS = "extra_store_params";

	/** 密码 3DES 加密的密钥 (24 字节) */
	public static final String PASSWORD_KEY = "YOUR_3DES_ENCRYPTION_KEY";

	/** 用户类型: 天翼帐号 */
	public static final int USER_TYPE_ESURFING = 0;
	/** 用户类型: 商城帐号 (密码/短信登录) */
	public static final int USER_TYPE_MALL = 2;

	/**
	 * The request code that onActivityResult matches.
	 */
	private static final int REQUEST_REGISTER = 1001;

	/** 天翼帐号类型 */
	private static final int ESURFING_ACCOUNT_TYPE = 1;

	/** 天翼帐号登录 */
	Authorizer authorizer;

	/** 登录后要打开的页面 (二维码、推送) */
	StoreParams storeParams;

	CommonLoginFragment commonLoginFragment;
	FastLoginFragment fastLoginFragment;

	private TextView commonTab;
	private TextView fastTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		storeParams = (StoreParams) getIntent().getSerializableExtra(EXTRA_STORE_PARAMS);

		// The SDK is initialised with the app credentials before getInstance is called.
		Authorizer.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
		authorizer = Authorizer.getInstance(this);

		ImageView backView = (ImageView) findViewById(R.id.top_head_left_imageView);
		backView.setImageResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		TextView titleView = (TextView) findViewById(R.id.top_head_middle_textView);
		titleView.setText(R.string.login_title);
		titleView.setVisibility(View.VISIBLE);

		TextView registerView = (TextView) findViewById(R.id.top_head_right_textView);
		registerView.setText(R.string.register_text);
		registerView.setVisibility(View.VISIBLE);
		registerView.setOnClickListener(this);

		commonTab = (TextView) findViewById(R.id.login_common_tab);
		commonTab.setOnClickListener(this);
		fastTab = (TextView) findViewById(R.id.login_fast_tab);
		fastTab.setOnClickListener(this);
		findViewById(R.id.login_esurfing_button).setOnClickListener(this);

		commonLoginFragment = new CommonLoginFragment();
		fastLoginFragment = new FastLoginFragment();
		// Password login is shown first.
		showFragment(commonLoginFragment);
	}

	/**
	 * Each tab's highlight follows its fragment by identity, and replace swaps out whatever is in
	 * the container.
	 */
	private void showFragment(Fragment fragment) {
		commonTab.setSelected(fragment == commonLoginFragment);
		fastTab.setSelected(fragment == fastLoginFragment);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.login_fragment_container, fragment).commit();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.top_head_left_imageView) {
			finish();
		} else if (view.getId() == R.id.top_head_right_textView) {
			openRegister(false);
		} else if (view.getId() == R.id.login_common_tab) {
			showFragment(commonLoginFragment);
		} else if (view.getId() == R.id.login_fast_tab) {
			showFragment(fastLoginFragment);
		} else if (view.getId() == R.id.login_esurfing_button) {
			// Telecom login runs as an async task with the account type constant.
			new ESurfingLoginTask(this, ESURFING_ACCOUNT_TYPE).execute();
		}
	}

	/** 注册或找回密码 */
	final void openRegister(boolean resetPassword) {
		// With resetPassword true, the same register screen opens in reset mode through
		// EXTRA_TYPE. storeParams is forwarded so the target survives registration.
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra(RegisterActivity.EXTRA_TYPE, resetPassword);
		intent.putExtra(EXTRA_STORE_PARAMS, storeParams);
		startActivityForResult(intent, REQUEST_REGISTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功即已登录
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && app.getUserSession() != null) {
			// Finishes only when a session exists, so a RESULT_OK from registration without a
			// login keeps this screen open.
			finishLogin();
		}
	}

	/**
	 * 天翼帐号授权成功, 以令牌登录商城
	 */
	static void handleAuthResult(LoginActivity activity, AuthResult authResult) {
		// openId is sent only when the auth result carries account info. The token and account
		// info also go to LoginCallback for saving.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.customer.eSurfingLogin");
		params.put("accessToken", authResult.accessToken);
		if (authResult.accountInfo != null) {
			params.put("openId", authResult.accountInfo.openId);
		}
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new LoginCallback(activity, LoginResponse.class, authResult.accessToken, authResult.accountInfo));
	}

	/**
	 * 天翼帐号登录成功, 保存会话
	 */
	static void saveLoginInfo(LoginActivity activity, LoginResponse response, String accessToken, UserInfo userInfo) {
		// Telecom logins are stored as USER_TYPE_ESURFING and keep the access token. Name, photo
		// and openId are filled only when user info was returned.
		UserInfo2 session = newSession(response, USER_TYPE_ESURFING);
		session.setAccessToken(accessToken);
		if (userInfo != null) {
			session.setUserName(userInfo.nickName);
			session.setUserPhoto(userInfo.userIconUrl);
			session.setOpenId(userInfo.openId);
		}
		activity.saveSession(session);
	}

	/** 由登录结果生成会话 */
	static UserInfo2 newSession(LoginResponse response, int userType) {
		UserInfo2 session = new UserInfo2();
		session.setUserId(response.getUserId());
		session.setSessionId(response.getSessionId());
		session.setUserNick(response.getUserNick());
		// The IM account is the user id with a u_ prefix; for example, user id 1024 gives u_1024.
		session.setImAccount("u_" + response.getUserId());
		session.setUserType(userType);
		return session;
	}

	/**
	 * 保存会话并返回登录前的页面
	 */
	final void saveSession(UserInfo2 session) {
		// Order matters: the session is set on the app and persisted before chat starts with the
		// user id, and finishLogin runs last, so the result is set only after saving.
		app.setUserSession(session);
		CityManager.getInstance().saveUserInfo(session);
		AppPreferenceManager.getInstance().putString("userid_preferences", session.getUserId());
		ChatManager2.getInstance().init(app, session.getUserId());
		AppUtils.showToast(this, getString(R.string.login_success));
		finishLogin();
	}

	private void finishLogin() {
		// RESULT_OK is set before finish, so callers waiting on this activity see the success. The
		// stored target page, if any, opens before this screen closes.
		setResult(RESULT_OK);
		if (storeParams != null) {
			AppUtils.openTargetActivity(this, storeParams);
		}
		finish();
	}

	/**
	 * 登录后要打开的页面: type 101 商品, 102 活动商品, 103 立即购买
	 */
	public static class StoreParams implements Serializable {
		private static final long serialVersionUID = 1L;

		public int type;
		public String name;
		public String value;
	}
}
