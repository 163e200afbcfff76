/*
 * Handles the reply to saving real-name details from RealNameActivity, updating the cached user
 * session and closing the screen when the save succeeds.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SaveRealNameResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RealNameSaveCallback extends HttpResponseCallback {

    final RealNameActivity activity;

    RealNameSaveCallback(final RealNameActivity activity, final Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        SaveRealNameResponse saveRealNameResponse = (SaveRealNameResponse) response;
        // On success the session records register status 1 and the ID number as currently typed,
        // trimmed of spaces, before the activity finishes.
        if (saveRealNameResponse.isSuccess()) {
            activity.getApp().getUserSession().setKjgRegisterStatus(1);
            activity.getApp().getUserSession().setIdNum(activity.certificateEditText.getText().toString().trim());
            activity.finish();
        } else {
            // On a failed save the screen stays open and the reply's text is shown as a toast.
            AppUtils.showToast(activity, saveRealNameResponse.getText());
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable throwable) {
        // On network failure only the base handling runs and the loading indicator is hidden; this
        // class shows no message itself.
        super.onFailure(statusCode, throwable);
        activity.hideLoading();
    }
}
