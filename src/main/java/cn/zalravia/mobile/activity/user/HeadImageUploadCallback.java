/*
 * Handles the reply to uploading the user's head image from UserInformationActivity. A null or
 * empty response code means success. The returned text is then taken as the image URL, stored in
 * activity.userInfo and passed to activity.updateUserField with field index 0. A non-empty code
 * shows the server message as a toast, and both a reply and a failure hide the loading indicator.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * Http response callback of user head image uploading.
 */
class HeadImageUploadCallback extends HttpResponseCallback {

    final UserInformationActivity activity;

    HeadImageUploadCallback(UserInformationActivity activity, Class<? extends HttpBaseResponse> responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        activity.hideLoading();
        UploadFileResponse response = (UploadFileResponse) httpBaseResponse;
        if (response != null) {
            if (response.getCode() != null && !response.getCode().equals("")) {
                AppUtils.showToast(activity, response.getMessage());
            } else {
                String imgUrl = response.getText();
                activity.userInfo.setHeadImage(imgUrl);
                activity.logger.d("imgUrl:" + imgUrl);
                activity.updateUserField(0, imgUrl);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        // The base failure handling runs before the indicator is hidden.
        activity.hideLoading();
    }
}
