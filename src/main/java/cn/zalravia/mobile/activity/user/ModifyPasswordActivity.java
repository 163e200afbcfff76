/*
 * Lets a logged-in user change their password from three input fields, each with its own clear
 * button and its own watcher. The submit button runs local checks in a fixed order: old password,
 * new password, confirmation, then whether the new password and the confirmation match. The first
 * check that fails shows a toast and stops. When all checks pass, both passwords are
 * 3DES-encrypted with LoginActivity.PASSWORD_KEY and posted with the session's user id and session
 * id, and ModifyPasswordCallback2 handles the reply. logout sends the user to the login screen and
 * closes this one.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

	/** 原密码 */
	MyEditText oldPasswordEditText;

	/** 新密码 */
	MyEditText newPasswordEditText;

	/** 确认新密码 */
	MyEditText confirmPasswordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);

		// The shared header's left image is turned into a back button, and onClick handles it
		// through this activity.
		ImageView backView = (ImageView) findViewById(R.id.top_head_left_imageView);
		backView.setImageResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.top_head_middle_textView);
		titleView.setText(R.string.modify_password_title);
		titleView.setVisibility(View.VISIBLE);

		// Each field gets a watcher built around this activity, so the watchers can reach the
		// activity's fields.
		oldPasswordEditText = (MyEditText) findViewById(R.id.old_pwd_edittext);
		oldPasswordEditText.setListener(new OldPasswordWatcher(this));
		newPasswordEditText = (MyEditText) findViewById(R.id.pwd_editText1);
		newPasswordEditText.setListener(new NewPasswordWatcher(this));
		confirmPasswordEditText = (MyEditText) findViewById(R.id.pwd_editText2);
		confirmPasswordEditText.setListener(new ConfirmPasswordWatcher(this));

		// The three clear icons and the submit icon all go to onClick, which tells them apart by
		// view id.
		findViewById(R.id.delete_old_pwd_imageview).setOnClickListener(this);
		findViewById(R.id.delete_pwd_imageview1).setOnClickListener(this);
		findViewById(R.id.delete_pwd_imageview2).setOnClickListener(this);
		findViewById(R.id.modify_pwd_imageview).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// onClick dispatches on the clicked view's id, and an id that matches no branch does
		// nothing.
		if (view.getId() == R.id.top_head_left_imageView) {
			finish();
		} else if (view.getId() == R.id.delete_old_pwd_imageview) {
			oldPasswordEditText.setText("");
		} else if (view.getId() == R.id.delete_pwd_imageview1) {
			newPasswordEditText.setText("");
		} else if (view.getId() == R.id.delete_pwd_imageview2) {
			confirmPasswordEditText.setText("");
		} else if (view.getId() == R.id.modify_pwd_imageview) {
			// All three values are read at click time, so the request always carries what the user
			// sees in the fields.
			String oldPassword = oldPasswordEditText.getText().toString();
			String newPassword = newPasswordEditText.getText().toString();
			String confirmPassword = confirmPasswordEditText.getText().toString();
			// The text is not trimmed, so a password made of one space passes this check and is
			// sent as typed.
			if (oldPassword.equals("")) {
				AppUtils.showToast(this, getString(R.string.please_input_old_password));
			} else if (newPassword.equals("")) {
				AppUtils.showToast(this, getString(R.string.please_input_new_password));
			} else if (confirmPassword.equals("")) {
				AppUtils.showToast(this, getString(R.string.please_input_confirm_password));
			} else if (!newPassword.equals(confirmPassword)) {
				AppUtils.showToast(this, getString(R.string.input_new_password_error));
				newPasswordEditText.setText("");
				confirmPasswordEditText.setText("");
			} else {
				modifyPassword(oldPassword, newPassword);
			}
		}
	}

	private void modifyPassword(String oldPassword, String newPassword) {
		// The "method" entry tells the API router which operation this post calls.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.customer.modifyPassword");
		// The user id and session id come from the app's current user session and identify the
		// caller to the router.
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		try {
			// The old and new passwords are encrypted with the same key, the one the login screen
			// uses.
			params.put("oldPassword", AppUtils.encrypt3DES(oldPassword, LoginActivity.PASSWORD_KEY));
			params.put("newPassword", AppUtils.encrypt3DES(newPassword, LoginActivity.PASSWORD_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The loading indicator is shown before the asynchronous post starts.
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new ModifyPasswordCallback2(this, HttpBaseResponse.class));
	}

	/** 密码已修改: 以新密码重新登录 */
	final void logout() {
		// finish runs after the redirect so this screen leaves the back stack and Back cannot
		// return to it.
		AppUtils.redirectToLogin(this);
		finish();
	}
}
