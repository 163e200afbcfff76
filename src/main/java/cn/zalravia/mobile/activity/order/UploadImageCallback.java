/*
 * Handles the reply to uploading one review photo. A good reply stores the returned text as the
 * image path in the slot chosen by PickImageItemClickListener and redraws the photo grid. Error
 * codes either redirect to login or show the server message.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class UploadImageCallback extends HttpResponseCallback {

    final EditReviewOrderActivity activity;

    UploadImageCallback(EditReviewOrderActivity activity, Class responseClass) {

        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {

        activity.hideLoading();
        UploadFileResponse uploadFileResponse = (UploadFileResponse) response;
        if (uploadFileResponse != null) {
            // A null or empty code means success; any other code is treated as an error.
            if (uploadFileResponse.getCode() == null || uploadFileResponse.getCode().equals("")) {
                String filePath = uploadFileResponse.getText();
                // set replaces the entry at that index, including one cleared to null by a delete.
                activity.imagePaths.set(activity.selectedSlot, filePath);
                activity.photoAdapter.notifyDataSetChanged();
            } else {
                // Code 21 sends the user to login; every other code shows the server's message.
                if (response.getCode().equals("21")) {//STATUS_LOGIN_INVALID
                    AppUtils.redirectToLogin(activity);
                } else {
                    AppUtils.showToast(activity, uploadFileResponse.getMessage());
                }
            }
        }
    }


    @Override
    public void onFailure(int statusCode, Throwable error) {

        super.onFailure(statusCode, error);
        activity.hideLoading();
    }
}
