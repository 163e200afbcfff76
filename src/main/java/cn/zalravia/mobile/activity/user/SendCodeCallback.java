/*
 * Reacts to the reply when RegisterActivity requests a registration SMS code, and leaves
 * successful replies alone. For "EU1013" and "EU1006" the get-code text view is reset to its
 * initial prompt and re-enabled. A toast is shown and what-0 messages are removed from
 * countdownHandler. Any other failure code only shows the server message, so the label, enabled
 * state and countdown stay as they were.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * Http response callback of sending the register verification code.
 */
class SendCodeCallback extends HttpResponseCallback {

    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity, Class<? extends HttpBaseResponse> responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        activity.logger.d("login message: " + httpBaseResponse.getMessage());
        // Failure here is judged by isSuccess, not by the empty-code test used in the login
        // callbacks.
        if (!httpBaseResponse.isSuccess()) {
            if ("EU1013".equals(httpBaseResponse.getCode())) {
                activity.getCodeTextView.setText(R.string.get_phone_verification_code);
                activity.getCodeTextView.setEnabled(true);
                AppUtils.showToast(activity, activity.getString(R.string.the_register_phone_exist));

                activity.countdownHandler.removeMessages(0);
            } else if ("EU1006".equals(httpBaseResponse.getCode())) {
                activity.getCodeTextView.setText(R.string.get_phone_verification_code);
                activity.getCodeTextView.setEnabled(true);
                AppUtils.showToast(activity, httpBaseResponse.getMessage());
                activity.countdownHandler.removeMessages(0);
            } else {
                AppUtils.showToast(activity, httpBaseResponse.getMessage());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }
}
