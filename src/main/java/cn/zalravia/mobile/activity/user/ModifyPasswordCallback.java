/*
 * Handles the server reply to a password change started from RegisterActivity. The loading
 * indicator is hidden first. A null or empty response code means success and shows a ConfirmDialog
 * with the success message, whose positive button gets a ModifyPasswordDialogListener. Other codes
 * produce a toast: "EU1007" also clears the verification-code field, "EU1009" and "EU1015" use
 * local string resources, and any other code shows the server's message. A transport failure only
 * hides the indicator.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * Http response callback of modify password.
 */
class ModifyPasswordCallback extends HttpResponseCallback {

    final RegisterActivity activity;

    ModifyPasswordCallback(RegisterActivity activity, Class<? extends HttpBaseResponse> responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        activity.hideLoading();
        // The reply is cast to LoginResponse, so the request must have been made with that
        // response type or this cast throws.
        LoginResponse modifyPasswordResponse = (LoginResponse) httpBaseResponse;
        if (modifyPasswordResponse != null) {
            if (modifyPasswordResponse.getCode() != null && !modifyPasswordResponse.getCode().equals("")) {
                if ("EU1007".equals(modifyPasswordResponse.getCode())) {
                    activity.verificationCodeEditText.setText("");
                    AppUtils.showToast(activity, activity.getString(R.string.the_verifcation_code_error));
                } else if ("EU1009".equals(modifyPasswordResponse.getCode())) {
                    AppUtils.showToast(activity, activity.getString(R.string.the_verification_code_type_error));
                } else if ("EU1015".equals(modifyPasswordResponse.getCode())) {
                    AppUtils.showToast(activity, activity.getString(R.string.the_password_digit_is_not_enough));
                } else {
                    activity.logger.d("login message: " + modifyPasswordResponse.getMessage());
                    AppUtils.showToast(activity, httpBaseResponse.getMessage());
                }
            } else {
                activity.logger.d("login message: " + modifyPasswordResponse.getMessage());

                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMessage(activity.getString(R.string.modify_password_success));
                // The listener receives both this callback and the dialog it belongs to, and what
                // happens on the button press is left to that listener.
                confirmDialog.setPositiveButton(new ModifyPasswordDialogListener(this, confirmDialog));
                confirmDialog.show();
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
    }
}
