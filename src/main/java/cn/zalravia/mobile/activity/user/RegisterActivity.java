/*
 * Drives a screen that either registers a new account or resets a password, chosen by a boolean
 * extra read once in onCreate into resetMode. Tapping the code link validates the phone, starts a
 * countdown through countdownHandler and asks the server for an SMS code, while smsReceiver
 * listens for incoming SMS between onStart and onDestroy. Submitting validates the form fields in
 * a fixed order and then posts either a register or a reset request with the password
 * 3DES-encrypted; replies go to separate callback objects that each receive this activity.
 */
package cn.zalravia.mobile.activity.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.order.RulesMessageActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Key of the boolean intent extra that switches the screen to password-reset mode; if it is
	 * absent, the screen registers.
	 */
	public static final String EXTRA_TYPE = "extra_type" ;
	/**
	 * Sent as the type parameter of the SMS code request: TYPE_REGISTER in registration mode,
	 * TYPE_RESET_PASSWORD in reset mode.
	 */
	public static final String TYPE_REGISTER = "100" ;
	public static final String TYPE_RESET_PASSWORD = "101" ;

	/** 用户名 */
	MyEditText userNameEditText;

	/** 第一次输入的密码 */
	MyEditText passwordEditText;
	
	/**再次输入的密码*/
	MyEditText confirmPasswordEditText;
	
	/**验证码*/
	MyEditText verificationCodeEditText;

	/**邀请码*/
	private MyEditText invitationCodeEditText;

	/** 获取验证码 */
	TextView getCodeTextView;

	/** 注册 */
	Button submitButton;
	
	/**
	 * Seconds left on the get-code countdown; it is set back to 60 each time a code is requested,
	 * before the first handler message is sent.
	 */
	int countdownSeconds = 60;
	/**
	 * True for password reset, false for registration; it picks the button and title texts, the
	 * agreement link target, the code type and which request submit sends.
	 */
	private boolean resetMode;
	private TextView agreementTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		resetMode = getIntent().getBooleanExtra(EXTRA_TYPE, false) ;

		submitButton = (Button) findViewById(R.id.register_imageview);
		submitButton.setOnClickListener(this);
		
		agreementTextView = (TextView) findViewById(R.id.email_user_enter_textview);
		agreementTextView.setOnClickListener(this);
		// In reset mode the agreement text keeps whatever the layout defines; only registration
		// replaces it with the underlined agreement wording.
		if(resetMode){
			submitButton.setText("完  成");
		}else{
			submitButton.setText("注  册");
			agreementTextView.setText(Html.fromHtml("注册即视为同意<u>  用户注册协议</u>"));
		}

		findViewById(R.id.delete_pwd_imageview1).setOnClickListener(this);
		findViewById(R.id.delete_pwd_imageview2).setOnClickListener(this);
		findViewById(R.id.delete_username_imageview).setOnClickListener(this);

		getCodeTextView = (TextView) findViewById(R.id.get_erification_code_textview);
		getCodeTextView.setOnClickListener(this);

		userNameEditText = (MyEditText) findViewById(R.id.userName_editText);
		userNameEditText.setListener(new RegisterUsernameFocusListener(this));

		passwordEditText = (MyEditText) findViewById(R.id.pwd_editText1);
		passwordEditText.setListener(new RegisterPasswordFocusListener(this));

		confirmPasswordEditText = (MyEditText) findViewById(R.id.pwd_editText2);
		confirmPasswordEditText.setListener(new RegisterConfirmPasswordFocusListener(this));
		
		verificationCodeEditText = (MyEditText) findViewById(R.id.verification_code_edittext);
		verificationCodeEditText.setListener(new RegisterFormFocusListener(this));

		invitationCodeEditText = (MyEditText) findViewById(R.id.invitation_code_edittext);
		LoginActivity.StoreParams storeParams = (LoginActivity.StoreParams) getIntent().getSerializableExtra("extra_store_params") ;
		// The invitation row is shown only in registration mode and only when the caller passed
		// store params of type 101 or 102; otherwise it keeps its layout visibility.
		if (!resetMode && storeParams != null && (storeParams.type == 101 || storeParams.type == 102)) {
			findViewById(R.id.invition_layout) .setVisibility(View.VISIBLE);
		}this.initTitleBar();
	}
	
	private void initTitleBar() {
		ImageView mBackBtn = (ImageView) findViewById(R.id.top_head_left_imageView);
		mBackBtn.setImageResource(R.drawable.back_button);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);

		TextView textview = (TextView) findViewById(R.id.top_head_middle_textView);
		textview.setVisibility(View.VISIBLE);
		if(resetMode){
			textview.setText("找回密码");
		}else{
			textview.setText("注册");
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Listens for the system SMS-received broadcast so that smsReceiver can act on incoming
		// messages; this registration is paired with unregistering in onDestroy.
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");  
        registerReceiver(smsReceiver, intentFilter);
	}



	/** 短信接收器 */
	private BroadcastReceiver smsReceiver = new RegisterSmsReceiver(this) ;

	@Override
	public void onClick(View view) {
		if (R.id.delete_username_imageview == view.getId()) { // 清空用户名
			userNameEditText.setText("");

		} else if (R.id.delete_pwd_imageview1 == view.getId()) { // 清空密码1
			passwordEditText.setText("");

		} else if (R.id.delete_pwd_imageview2 == view.getId()) { // 清空密码2
			confirmPasswordEditText.setText("");

		} else if (R.id.register_imageview == view.getId()) { //注册 , 提交
			String phone = userNameEditText.getText().toString();
			String password_1 = passwordEditText.getText().toString();
			String password_2 = confirmPasswordEditText.getText().toString();
			String verfyCode=verificationCodeEditText.getText().toString();
			// Checks run in the order username, password, confirmation, code, then match; only the
			// first failing check shows a toast, and nothing is sent.
			if (null == phone || phone.equals("")) {
				AppUtils.showToast(RegisterActivity.this,
						getString(R.string.please_input_username));
			} else if (null == password_1 || password_1.equals("")) {
				AppUtils.showToast(RegisterActivity.this,
						getString(R.string.please_input_new_password));
			} else if (null == password_2 || password_2.equals("")) {
				AppUtils.showToast(RegisterActivity.this,
						getString(R.string.please_input_confirm_password));
			} else if (verfyCode == null || verfyCode.equals("")) {
				AppUtils.showToast(RegisterActivity.this,
						getString(R.string.please_input_verification_code));
			} else if (!password_1.equals(password_2)) {
				AppUtils.showToast(RegisterActivity.this,
						getString(R.string.input_new_password_error));
				passwordEditText.setText("");
				confirmPasswordEditText.setText("");
			} else {
				// Trimmed invitation code; it is read in both modes but passed only to register.
				String verfy = invitationCodeEditText.getText().toString().trim() ;
				if(resetMode){
					resetPassword(password_1, phone, verfyCode);
				}else{
					register(password_1, phone, verfyCode, verfy);
				}
			}

		} else if ( R.id.top_head_left_imageView == view.getId()) { //退出
			this.finish();

		}else if(R.id.get_erification_code_textview == view.getId()){ //获取验证码
			String phone = userNameEditText.getText().toString();
			if (null == phone || phone.equals("")) {
				AppUtils.showToast(RegisterActivity.this,getString(R.string.please_input_phone));
				
			} else {
				// Resets the counter and disables the link before the first message, so repeated
				// taps cannot start a second countdown while the link is disabled.
				countdownSeconds = 60;
				getCodeTextView.setEnabled(false) ;
				countdownHandler.sendEmptyMessage(0) ;
				if(resetMode){
					requestAuthCode(phone, TYPE_RESET_PASSWORD) ;
				}else{
					requestAuthCode(phone, TYPE_REGISTER) ;
				}
				
			}
		}else if(view.getId() ==  R.id.email_user_enter_textview){
			// Both modes open the same rules screen and differ only in the page URL passed as the
			// url extra.
			if(resetMode){
				Intent intent = new Intent(this, RulesMessageActivity.class);
				intent.putExtra("url", "https://e.189.cn/index.do");
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, RulesMessageActivity.class);
				intent.putExtra("url", "https://e.189.cn/help/agreement.do");
				startActivity(intent);
			}
		}
	}

	/** 重置密码 */
	private void resetPassword(String pwd , String username,String viyCode){
		// The reset request carries method, authenCode, the encrypted password and phone, using
		// the shared key constant from LoginActivity; the reply is parsed as LoginResponse and
		// handled by ModifyPasswordCallback.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.customer.resetPassword");
		String password = null;
		try {
			password = AppUtils.encrypt3DES(pwd , LoginActivity.PASSWORD_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("authenCode", viyCode);
		params.put("password",password );
		params.put("phone", username);
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL,
				params, new ModifyPasswordCallback(this, LoginResponse.class));
	}
	
	/**
	 * 注册会员
	 */
	private void register(String password_1, String username, String viyCode,String verfycode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.customer.register");
		params.put("phone", username);
		try {
			params.put("password",AppUtils.encrypt3DES(password_1 , LoginActivity.PASSWORD_KEY) );
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("authenCode", viyCode);
		// Source is always sent as the string "102"; the invitation code is added only when it is
		// non-empty, so an empty row sends no invitationCode key.
		params.put("source", String.valueOf(102));
		if(! TextUtils.isEmpty(verfycode)){
			params.put("invitationCode", verfycode);
		}
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL,
				params, new RegisterCallback(this, LoginResponse.class));
	}

	private void requestAuthCode(String phone, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.customer.authenCode");
		params.put("phone", phone);
		params.put("type", type);
		// Unlike the two form submissions, the code request goes through the signed GET helper and
		// shows no loading indicator; its reply is parsed only as HttpBaseResponse.
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
				params, new SendCodeCallback(this, HttpBaseResponse.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the SMS receiver registration made in onStart.
		unregisterReceiver(smsReceiver);
	}

	/**
	 * Created with this activity by the field initializer; the get-code branch sends it message 0
	 * to begin the countdown.
	 */
	Handler countdownHandler = new CountdownHandler(this) ;

}
