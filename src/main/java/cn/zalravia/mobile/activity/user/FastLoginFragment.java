/*
 * Fast login by phone and SMS code, and login through QQ, WeChat or Sina Weibo via the Umeng
 * social service. SMS login requests a code, starts the countdown handler and posts phone plus
 * code. Third-party login runs OAuth, fetches the platform profile and posts the platform user to
 * the mall. loginMedia and openId record which path is in progress, and handleLoginSuccess reads
 * them to set the session's user type and openId before LoginActivity stores it. The SMS receiver
 * is registered only while the fragment is started.
 */
package cn.zalravia.mobile.activity.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.MyEditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码快捷登录, 以及 QQ、微信、新浪微博登录
 */
public class FastLoginFragment extends BaseFragment implements View.OnClickListener {

    /** 验证码类型: 快捷登录 */
    public static final String TYPE_FAST_LOGIN = "102";

    /**
     * Phone number field, prefilled with the last number used for fast login.
     */
    MyEditText phoneEditText;

    MyEditText verificationCodeEditText;

    /** 获取验证码 */
    TextView getCodeTextView;

    /**
     * Countdown start for resending a code; reset to 60 on each send.
     */
    int remainingSeconds = 60;

    /**
     * Drives the resend countdown; the first message is sent when a code is requested.
     */
    Handler countdownHandler = new CountdownHandler2(this);

    /** 第三方登录的平台, 短信登录时为 null */
    SHARE_MEDIA loginMedia;

    /**
     * Platform openId from the last third-party login; null for SMS login.
     */
    String openId;

    /**
     * Kept so later callbacks can find views, such as the login button in onSmsCodeReceived.
     */
    private View rootView;

    /**
     * Created in onActivityCreated; authorize and handleThirdPartyLogin need it set first.
     */
    private UMSocialService socialService;

    /**
     * Registered in onStart and unregistered in onStop, so it listens only while the fragment is
     * visible.
     */
    private BroadcastReceiver smsReceiver = new FastLoginSmsReceiver(this);

    /**
     * All clickable views share this fragment's onClick, which branches on the view id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fast_login, container, false);

        phoneEditText = (MyEditText) rootView.findViewById(R.id.phone_edittext);
        phoneEditText.setListener(new UsernameInputListener(this, rootView));
        verificationCodeEditText = (MyEditText) rootView.findViewById(R.id.verification_code_edittext);
        verificationCodeEditText.setListener(new VerificationCodeInputListener(this, rootView));

        // 上次快捷登录的手机号
        String phone = LoginPreferenceManager.getInstance().getString("user_fast_login_preferences");
        // A missing stored number leaves the field empty.
        if (phone != null) {
            phoneEditText.setText(phone);
        }

        // Kept as a field so it can be disabled during the countdown.
        getCodeTextView = (TextView) rootView.findViewById(R.id.get_verification_code_textview);
        getCodeTextView.setOnClickListener(this);

        rootView.findViewById(R.id.delete_username_imageview).setOnClickListener(this);
        rootView.findViewById(R.id.delete_verification_code_imageview).setOnClickListener(this);
        rootView.findViewById(R.id.login_imageview).setOnClickListener(this);
        rootView.findViewById(R.id.qq_login_imageview).setOnClickListener(this);
        rootView.findViewById(R.id.weixin_login_imageview).setOnClickListener(this);
        rootView.findViewById(R.id.sina_login_imageview).setOnClickListener(this);
        return rootView;
    }

    /**
     * Configures the social service after the activity exists, since the QQ and WeChat handlers
     * need the activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gets the service instance registered under this descriptor key.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        // Registers single sign-on handlers for Sina, then QQ and WeChat, before any authorize
        // call uses them.
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new UMWXHandler(getActivity(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").addToSocialSDK();
    }

    /**
     * Paired with onStop so each register has a matching unregister.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Listens for the SMS-received broadcast while the fragment is started.
        getActivity().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters here because registerReceiver ran in onStart.
        getActivity().unregisterReceiver(smsReceiver);
    }

    /**
     * Each branch matches one clickable view id; the three social buttons differ only in the
     * platform passed to authorize.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete_username_imageview) {
            phoneEditText.setText("");
        } else if (view.getId() == R.id.delete_verification_code_imageview) {
            verificationCodeEditText.setText("");
        } else if (view.getId() == R.id.get_verification_code_textview) {
            // The code request needs only a non-empty trimmed phone; the number's format is not
            // checked here.
            String phone = phoneEditText.getText().toString().trim();
            if (phone.equals("")) {
                AppUtils.showToast(getActivity(), getString(R.string.please_input_phone));
            } else {
                // Resets the counter, disables the button and starts the handler before the
                // request, so a second tap cannot send another code.
                remainingSeconds = 60;
                getCodeTextView.setEnabled(false);
                countdownHandler.sendEmptyMessage(0);
                // The request goes out after the countdown has started.
                requestAuthCode(phone);
            }
        } else if (view.getId() == R.id.login_imageview) {
            // Checks the phone before the code, so with both empty only the phone prompt shows.
            String phone = phoneEditText.getText().toString().trim();
            String code = verificationCodeEditText.getText().toString().trim();
            if (phone.equals("")) {
                AppUtils.showToast(getActivity(), getString(R.string.please_input_phone));
            } else if (code.equals("")) {
                AppUtils.showToast(getActivity(), getString(R.string.please_input_verification_code));
            } else {
                hideKeyboard();
                login(phone, code);
            }
        } else if (view.getId() == R.id.qq_login_imageview) {
            // Each platform button starts OAuth for its own SHARE_MEDIA value.
            authorize(SHARE_MEDIA.QQ);
        } else if (view.getId() == R.id.weixin_login_imageview) {
            authorize(SHARE_MEDIA.WEIXIN);
        } else if (view.getId() == R.id.sina_login_imageview) {
            authorize(SHARE_MEDIA.SINA);
        }
    }

    /**
     * Asks the server to send the SMS code for the fast-login purpose.
     */
    private void requestAuthCode(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.customer.authenCode");
        params.put("phone", phone);
        // The code type tells the server this code is for fast login.
        params.put("type", TYPE_FAST_LOGIN);
        // Uses a signed GET, unlike the other calls here, which are POSTs.
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
                new FastLoginSendCodeCallback(this, HttpBaseResponse.class));
    }

    /**
     * Logs in with phone and SMS code, passing the phone to FastLoginCallback.
     */
    private void login(String phone, String code) {
        // Clears any earlier third-party state so the session is saved as a mall account.
        loginMedia = null;
        openId = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.customer.fastLogin");
        params.put("phone", phone);
        params.put("authenCode", code);
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new FastLoginCallback(this, LoginResponse.class, phone));
    }

    /** 收到验证码短信 */
    final void onSmsCodeReceived() {
        // Enables the login button only when the phone field has text; it does not fill in the
        // code.
        if (!phoneEditText.getText().toString().equals("")) {
            rootView.findViewById(R.id.login_imageview).setEnabled(true);
        }
    }

    /** 第三方平台授权 */
    private void authorize(SHARE_MEDIA media) {
        // The loading indicator stays up until the auth listener or a later step removes it.
        showLoading();
        socialService.doOauthVerify(getActivity(), media, new ThirdPartyAuthListener(this));
    }

    /** 授权成功, 取平台用户信息 */
    final void handleThirdPartyLogin(SHARE_MEDIA media, String uid, String accessToken) {
        // The uid, platform and access token travel with UserDataListener while the platform
        // profile is fetched.
        socialService.getPlatformInfo(getActivity(), media, new UserDataListener(this, uid, media, accessToken));
    }

    /** 以第三方帐号登录商城 */
    final void loginWithThirdParty(String uid, String accessToken, SHARE_MEDIA media, String openid) {
        // Set before the request so handleLoginSuccess can tell a third-party login from an SMS
        // one.
        loginMedia = media;
        openId = openid;
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.customer.thirdPartyLogin");
        // Sends the numeric user type from userTypeOf, not the enum name.
        params.put("platform", String.valueOf(userTypeOf(media)));
        params.put("uid", uid);
        params.put("accessToken", accessToken);
        // openId is sent only when the platform supplied one.
        if (openid != null) {
            params.put("openId", openid);
        }
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new FastLoginCallback2(this, LoginResponse.class, uid));
    }

    /** 第三方登录的用户类型: 1 新浪微博, 3 QQ, 4 微信 */
    static int userTypeOf(SHARE_MEDIA media) {
        // Any platform other than Sina or QQ maps to 4, so WEIXIN gives 4 and so would an unlisted
        // one.
        if (media == SHARE_MEDIA.SINA) {
            return 1;
        } else if (media == SHARE_MEDIA.QQ) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Static entry point for callbacks that only hold the fragment.
     */
    static void onLoginSuccess(FastLoginFragment fragment, LoginResponse loginResponse, String username) {
        fragment.handleLoginSuccess(loginResponse, username);
    }

    /**
     * 登录成功, 保存会话
     */
    final void handleLoginSuccess(LoginResponse loginResponse, String username) {
        // The user type comes from loginMedia: mall type after SMS login, or for QQ the value 3.
        UserInfo2 session = LoginActivity.newSession(loginResponse,
                loginMedia == null ? LoginActivity.USER_TYPE_MALL : userTypeOf(loginMedia));
        // Uses the name passed by the caller, not a field read.
        session.setUserName(username);
        // null after SMS login, because login clears openId.
        session.setOpenId(openId);
        ((LoginActivity) getActivity()).saveSession(session);
    }
}
