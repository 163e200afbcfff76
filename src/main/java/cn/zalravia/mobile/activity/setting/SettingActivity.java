/*
 * Runs the settings screen: a back arrow, links to about, feedback, password change and customer
 * contact, app sharing, an update check, a notification switch and logout. onCreate builds the
 * title bar, routes every row to this activity's onClick, and shows logout or password change
 * depending on whether a user session exists. Logout clears cookies, posts a logout request and
 * removes the third-party authorization that matches the session's user type. finishWithResult
 * clears the session and returns RESULT_OK to the caller.
 */
package cn.zalravia.mobile.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.user.ModifyPasswordActivity;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Social service used here only to delete third-party authorization on logout.
	 */
	private UMSocialService socialService;

	/**
	 * Holds the same key that onCreate passes as a literal when it reads the notify preference.
	 */
	private final String KEY_NOTIFY = "key_notify";

	public static final int REQUEST_LOGIN2 = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		initTitleBar();
		initSettingItems();

		// 获取评论分享对象
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

		// With a session, the password-change row is shown instead.
		if (app.getUserSession() == null) {// 无session时不显示注销按钮
			findViewById(R.id.setting_logout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.setting_modif_pw).setVisibility(View.VISIBLE);
		}

		// 初始化消息提醒设置
		int notifyOn = AppPreferenceManager.getInstance().getInt("key_notify");
		CheckBox notifyCB = (CheckBox) findViewById(R.id.notify_checkBox);
		// A stored value of 0 makes the box start checked; any other value leaves it unchecked.
		notifyCB.setChecked(notifyOn == 0);

		notifyCB.setOnCheckedChangeListener(new SettingCheckedListener(this));
	}

	private void initTitleBar() {
		ImageView leftIv = (ImageView) findViewById(R.id.top_head_left_imageView);
		leftIv.setImageResource(R.drawable.back_button);
		leftIv.setVisibility(View.VISIBLE);
		leftIv.setOnClickListener(this);
		TextView tvView = (TextView) findViewById(R.id.top_head_middle_textView);
		tvView.setText(R.string.setting_title);
		tvView.setVisibility(View.VISIBLE);
	}

	private void initSettingItems() {
		findViewById(R.id.setting_contact).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.setting_about))
				.setOnClickListener(this);
		((Button) findViewById(R.id.setting_logout)).setOnClickListener(this);
		findViewById(R.id.setting_check_update).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.share_app)).setOnClickListener(this);
		findViewById(R.id.feedback_app).setOnClickListener(this);
		findViewById(R.id.setting_modif_pw).setOnClickListener(this);
		((TextView) findViewById(R.id.version_textView)).setText("目前版本 V"
				+ ScreenUtils.getVersionName(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.top_head_left_imageView:

			finish();

			break;

		case R.id.share_app:

			ShareHelper.getInstance().share(
					SettingActivity.this,
					getResources().getString(R.string.share_app_title),
					getResources().getString(R.string.share_app_url),
					getResources().getString(R.string.share_app_content), null,
					null);

			break;

		case R.id.setting_check_update:

			checkUpdate();

			break;

		case R.id.setting_contact:

			// The contact dialog is built on each click. CallHotlineListener handles the dial
			// button and DismissDialogListener handles cancel, and both are given the dialog.
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setContent(LayoutInflater.from(this).inflate(
					R.layout.contact_customer_layout, null));
			dialog.setPositiveButton("拨打", new CallHotlineListener(this,
					dialog));
			dialog.setNegativeButton("取消", new DismissDialogListener(this,
					dialog));
			dialog.show();

			break;

		case R.id.setting_about:

			startActivity(new Intent(this, AboutActivity.class));

			break;

		case R.id.feedback_app:

			startActivity(new Intent(this, UserFeedBackActivity.class));

			break;

		case R.id.setting_modif_pw:

			startActivity(new Intent(this, ModifyPasswordActivity.class));

			break;

		case R.id.setting_logout:

			// Reached only when a session exists, because onCreate hides the logout button
			// otherwise. The session is read again below, after requestLogout has been started.
			AppUtils.clearCookies(this);
			requestLogout();

			// 解绑第三方
			switch (app.getUserSession().getUserType()) {
			// User types 1, 3 and 4 map to the SINA, QQ and WEIXIN platforms. Any other type
			// removes no authorization.
			case 1:
				unbindPlatform(SHARE_MEDIA.SINA);
				break;
			case 3:
				unbindPlatform(SHARE_MEDIA.QQ);
				break;
			case 4:
				unbindPlatform(SHARE_MEDIA.WEIXIN);
				break;
			default:
				break;
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Sends method=logout with the session's user id and session id to the API router. showLoading
	 * runs before the post, and the reply goes to SettingLogoutCallback as an HttpBaseResponse.
	 */
	private void requestLogout() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "logout");
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new SettingLogoutCallback(this, HttpBaseResponse.class));
	}

	/**
	 * Removes the stored authorization for one platform; ThirdPartyLogoutListener receives the
	 * outcome.
	 */
	private void unbindPlatform(SHARE_MEDIA platform) {
		socialService.deleteOauth(SettingActivity.this, platform,
				new ThirdPartyLogoutListener(this));
	}

	/**
	 * Package-private, so other classes in this package can call it. It clears the session first,
	 * then sets RESULT_OK and closes.
	 */
	final void finishWithResult() {
		AppUtils.clearUserSession(getApp());
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful REQUEST_LOGIN2 result is passed on as RESULT_OK to whoever started this
		// screen, which then closes. Other request codes or results leave it open.
		if (requestCode == REQUEST_LOGIN2) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}

	}
}
