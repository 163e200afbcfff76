/*
 * Handles the server's reply to a username and password login for CommonLoginFragment. The
 * fragment's loading indicator is hidden first. A null or empty response code then counts as
 * success and any other code as an error. On success the submitted account is saved under the
 * "user_setting_preferences" key of LoginPreferenceManager and the response goes to
 * fragment.handleLoginSuccess. On error a toast is shown and some codes also clear input fields,
 * while a transport failure only hides the loading indicator.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * Common login callback.
 */
class CommonLoginCallback extends HttpResponseCallback {

    final CommonLoginFragment fragment;

    /**
     * The account text sent with the request, kept so that it is written to preferences only after
     * the server accepts the login.
     */
    final String account;

    CommonLoginCallback(CommonLoginFragment fragment, Class<? extends HttpBaseResponse> responseType, String account) {
        super(responseType);
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        fragment.hideLoading();

        // The cast requires this callback to have been built with LoginResponse as its response
        // type; any other type would throw ClassCastException here.
        LoginResponse loginResponse = (LoginResponse) httpBaseResponse;
        if (loginResponse != null) {
            if (loginResponse.getCode() != null && !loginResponse.getCode().equals("")) {
                if ("EU1010".equals(loginResponse.getCode())) {
                    AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.the_username_not_exist));
                    // For "EU1010" only the username field is cleared, so the typed password
                    // stays.
                    fragment.usernameEditText.setText("");
                } else if ("EU1008".equals(loginResponse.getCode())) {
                    AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.the_username_or_password_error));
                    fragment.passwordEditText.setText("");
                    // "EU1008" clears both fields, so the user has to type both again.
                    fragment.usernameEditText.setText("");
                } else if ("EU1018".equals(loginResponse.getCode())) {
                    // "EU1018" and the final else both show the server's own message, but only the
                    // final else logs it first.
                    AppUtils.showToast(fragment.getActivity(), loginResponse.getMessage());
                } else {
                    fragment.logger.d("login message: " + loginResponse.getMessage());
                    AppUtils.showToast(fragment.getActivity(), httpBaseResponse.getMessage());
                }
            } else {
                fragment.logger.d("login message: " + loginResponse.getMessage());
                LoginPreferenceManager.getInstance()
                        .putString("user_setting_preferences", account);

                fragment.handleLoginSuccess(loginResponse);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        fragment.hideLoading();
    }
}
