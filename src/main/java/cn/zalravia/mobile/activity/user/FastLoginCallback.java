/*
 * Handles the server's reply to a phone and verification-code login for FastLoginFragment, in the
 * same shape as the password login reply. The loading indicator is hidden first, then a null or
 * empty code means success and any other code means an error. On success the phone number is saved
 * under "user_fast_login_preferences" and fragment.handleLoginSuccess is called with the response
 * and null. Errors show a toast and may clear the phone or code field, while a transport failure
 * only hides the indicator.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * Fast login callback.
 */
class FastLoginCallback extends HttpResponseCallback {

    final FastLoginFragment fragment;

    /**
     * Phone number sent with the request, stored in preferences only once the login succeeds.
     */
    final String phone;

    FastLoginCallback(FastLoginFragment fragment, Class<? extends HttpBaseResponse> responseType, String phone) {
        super(responseType);
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        fragment.hideLoading();

        LoginResponse loginResponse = (LoginResponse) httpBaseResponse;
        if (loginResponse != null) {
            if (loginResponse.getCode() != null && !loginResponse.getCode().equals("")) {
                if ("EU1010".equals(loginResponse.getCode())) {
                    AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.the_username_not_exist));
                    // "EU1010" clears only the phone field, while "EU1007" below clears only the
                    // code field, so the other value survives for a retry.
                    fragment.phoneEditText.setText("");
                } else if ("EU1007".equals(loginResponse.getCode())) {
                    AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.the_verifcation_code_error));
                    fragment.verificationCodeEditText.setText("");
                } else if ("EU1018".equals(loginResponse.getCode())) {
                    AppUtils.showToast(fragment.getActivity(), loginResponse.getMessage());
                } else {
                    fragment.logger.d("login message: " + loginResponse.getMessage());
                    AppUtils.showToast(fragment.getActivity(), httpBaseResponse.getMessage());
                }
            } else {
                fragment.logger.d("login message: " + loginResponse.getMessage());
                LoginPreferenceManager.getInstance()
                        .putString("user_fast_login_preferences", phone);

                fragment.handleLoginSuccess(loginResponse, null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        fragment.hideLoading();
    }
}
