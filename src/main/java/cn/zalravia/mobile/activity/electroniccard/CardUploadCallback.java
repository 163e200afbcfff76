/*
 * Handles the reply to a card image upload for CardActivity. A non-empty code is an error: code
 * "21" sends the user to login, and any other code shows the server message. An empty code means
 * success, and the returned text, the uploaded URL, is posted to the web view through
 * UploadUrlRunnable.
 */
package cn.zalravia.mobile.activity.electroniccard;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CardUploadCallback extends HttpResponseCallback {

    final CardActivity activity;

    CardUploadCallback(CardActivity cardActivity, Class responseClass) {
        super(responseClass);
        activity = cardActivity;
    }

    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        UploadFileResponse uploadResponse = (UploadFileResponse) response;
        if (uploadResponse != null) {
            // A null code and an empty code both count as success.
            if (uploadResponse.getCode() != null
                    && !uploadResponse.getCode().equals("")) {
                if (response.getCode().equals("21"))
                    AppUtils.redirectToLogin(activity);
                else
                    AppUtils.showToast(activity, uploadResponse.getMessage());
            } else {
                String url = uploadResponse.getText();
                // Posting to the web view runs loadUrl from its message queue and not straight
                // from this callback.
                activity.webView.post(new UploadUrlRunnable(this, url));
            }
        }
    }

    /**
     * The base failure handling runs first, then the loading indicator is hidden.
     */
    public void onFailure(int statusCode, Throwable throwable) {
        super.onFailure(statusCode, throwable);
        activity.hideLoading();
    }
}
