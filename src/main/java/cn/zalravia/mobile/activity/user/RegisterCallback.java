/*
 * Handles the server reply to an account registration from RegisterActivity. After logging and
 * hiding the loading indicator, a non-empty code picks a toast, and "EU1007" also clears the
 * verification-code field. A null or empty code means the account was created. A session is then
 * built with LoginActivity.newSession for the mall user type, named from the user id and saved
 * through CityManager. It is set as the app session, its id is stored under "userid_preferences",
 * and ChatManager2 is initialised. The activity then finishes with RESULT_OK.
 */
package cn.zalravia.mobile.activity.user;

import android.app.Activity;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * Http response callback of register.
 */
class RegisterCallback extends HttpResponseCallback {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity, Class<? extends HttpBaseResponse> responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        activity.logger.d("login message: " + httpBaseResponse.getMessage());
        activity.hideLoading();

        LoginResponse loginResponse = (LoginResponse) httpBaseResponse;
        if (loginResponse != null) {
            if (loginResponse.getCode() != null && !loginResponse.getCode().equals("")) {
                // Each listed code maps to a local string resource, while any other code falls
                // through to the server's own message.
                if ("EU1013".equals(loginResponse.getCode())) {
                    AppUtils.showToast(activity, activity.getString(R.string.the_register_phone_exist));
                } else if ("EU1007".equals(loginResponse.getCode())) {
                    activity.verificationCodeEditText.setText("");
                    AppUtils.showToast(activity, activity.getString(R.string.the_verifcation_code_error));
                } else if ("EU1009".equals(loginResponse.getCode())) {
                    AppUtils.showToast(activity, activity.getString(R.string.the_verification_code_type_error));
                } else if ("EU1015".equals(loginResponse.getCode())) {
                    AppUtils.showToast(activity, activity.getString(R.string.the_password_digit_is_not_enough));
                } else {
                    AppUtils.showToast(activity, loginResponse.getMessage());
                }
            } else {
                activity.logger.d("login message: " + loginResponse.getMessage());

                UserInfo2 userInfo = LoginActivity.newSession(loginResponse, LoginActivity.USER_TYPE_MALL);
                // The user name is built from the id by string concatenation, so id 42 becomes
                // "u_42".
                userInfo.setUserName("u_" + loginResponse.getUserId());
                CityManager.getInstance().saveUserInfo(userInfo);
                activity.getApp().setUserSession(userInfo);
                AppPreferenceManager.getInstance()
                        .putString("userid_preferences", userInfo.getUserId());
                // ChatManager2 is started with the same user id that was just written to
                // preferences.
                ChatManager2.getInstance().init(activity.getApp(), userInfo.getUserId());
                AppUtils.showToast(activity, activity.getString(R.string.register_success));
                // Setting RESULT_OK before finish makes it the result the calling activity
                // receives.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
    }
}
