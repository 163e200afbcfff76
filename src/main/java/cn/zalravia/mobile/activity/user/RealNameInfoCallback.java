/*
 * Fills the RealNameActivity form with the real-name details the server returned. Each of the four
 * fields is URL-decoded before it is shown; a failure only hides the loading indicator and leaves
 * the fields as they were.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.KjgAuthenticatInfoResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RealNameInfoCallback extends HttpResponseCallback {

    final RealNameActivity activity;

    RealNameInfoCallback(final RealNameActivity activity, final Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final HttpBaseResponse response) {
        // The base success handling runs before the loading indicator is hidden.
        super.onSuccess(response);
        activity.hideLoading();

        KjgAuthenticatInfoResponse infoResponse = (KjgAuthenticatInfoResponse) response;

        // A null response leaves all four fields untouched.
        if (infoResponse != null) {
            activity.nameEditText.setText(AppUtils.urlDecode(infoResponse.getRealName()));
            activity.certificateEditText.setText(AppUtils.urlDecode(infoResponse.getIdNum()));
            activity.telephoneEditText.setText(AppUtils.urlDecode(infoResponse.getPhone()));
            activity.emailEditText.setText(AppUtils.urlDecode(infoResponse.getEmail()));
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable throwable) {
        super.onFailure(statusCode, throwable);
        activity.hideLoading();
    }
}
