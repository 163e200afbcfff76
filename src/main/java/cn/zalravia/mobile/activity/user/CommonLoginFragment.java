/*
 * Account-and-password login fragment. It fills in the last account used, validates both fields on
 * the login tap, and posts the password encrypted with 3DES. CommonLoginCallback receives the
 * reply, and handleLoginSuccess builds a mall-type session and hands it to LoginActivity to store.
 * Forgot-password sends the user into LoginActivity's register flow.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐号密码登录
 */
public class CommonLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both fields are MyEditText with listeners that receive the fragment and root view.
     */
    MyEditText usernameEditText;

    MyEditText passwordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_login, container, false);

        usernameEditText = (MyEditText) view.findViewById(R.id.username_edittext);
        usernameEditText.setListener(new LoginInputListener(this, view));
        passwordEditText = (MyEditText) view.findViewById(R.id.password_edittext);
        passwordEditText.setListener(new PasswordInputListener(this, view));

        // 上次登录的帐号
        String account = LoginPreferenceManager.getInstance().getString("user_setting_preferences");
        // A missing stored account leaves the field empty.
        if (account != null) {
            usernameEditText.setText(account);
        }

        // All four tappable views share this fragment's onClick, which branches on the view id.
        view.findViewById(R.id.delete_username_imageview).setOnClickListener(this);
        view.findViewById(R.id.delete_pwd_imageview).setOnClickListener(this);
        view.findViewById(R.id.login_imageview).setOnClickListener(this);
        view.findViewById(R.id.forget_password_textview).setOnClickListener(this);
        return view;
    }

    /**
     * Forgot password calls openRegister(true), so the host must be a LoginActivity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete_username_imageview) {
            usernameEditText.setText("");
        } else if (view.getId() == R.id.delete_pwd_imageview) {
            passwordEditText.setText("");
        } else if (view.getId() == R.id.forget_password_textview) {
            ((LoginActivity) getActivity()).openRegister(true);
        } else if (view.getId() == R.id.login_imageview) {
            // The account is trimmed but the password is not, so leading or trailing spaces stay
            // part of the password.
            String account = usernameEditText.getText().toString().trim();
            String password = passwordEditText.getText().toString();
            // Checks the account first, so with both empty only the username prompt shows.
            if (account.equals("")) {
                AppUtils.showToast(getActivity(), getString(R.string.please_input_username));
            } else if (password.equals("")) {
                AppUtils.showToast(getActivity(), getString(R.string.please_input_password));
            } else {
                // Hides the keyboard before the loading indicator appears.
                hideKeyboard();
                login(account, password);
            }
        }
    }

    /**
     * The router method name selects the login action, and the raw password is never put in the
     * map.
     */
    private void login(String account, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.customer.login");
        params.put("userName", account);
        try {
            // Encrypts with LoginActivity's shared key using 3DES.
            params.put("password", AppUtils.encrypt3DES(password, LoginActivity.PASSWORD_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        // The account goes to the callback along with the response type.
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new CommonLoginCallback(this, LoginResponse.class, account));
    }

    /**
     * 登录成功, 保存会话
     */
    final void handleLoginSuccess(LoginResponse loginResponse) {
        // Marks the session as a mall account rather than a third-party one.
        UserInfo2 session = LoginActivity.newSession(loginResponse, LoginActivity.USER_TYPE_MALL);
        // Reads the username field again at success time, trimmed as at submit.
        session.setUserName(usernameEditText.getText().toString().trim());
        ((LoginActivity) getActivity()).saveSession(session);
    }
}
