/*
 * Applies the outcome of a request that updated one user field. The field type and the new value
 * are captured when the request is made. On a successful response the value is written into the
 * activity's userInfo and shown in that field's view, the activity result is set to OK with its
 * resultIntent, and a success toast appears. A response whose isSuccess is false shows the server
 * message instead, and a transport failure shows a generic error toast.
 */
package cn.zalravia.mobile.activity.user;

import android.app.Activity;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Http response callback for update user information.
 */
class UpdateUserInfoCallback extends HttpResponseCallback {

    final UserInformationActivity activity;

    final int fieldType;

    final String value;

    UpdateUserInfoCallback(UserInformationActivity activity, Class<? extends HttpBaseResponse> responseType,
                           int fieldType, String value) {
        super(responseType);
        this.activity = activity;
        this.fieldType = fieldType;
        this.value = value;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        activity.hideLoading();
        if (httpBaseResponse.isSuccess()) {

            // Type 0 is the avatar: the stored image key is joined to the image base URL and a
            // 150x150 size suffix before it is loaded.
            if (fieldType == 0) {
                activity.userInfo.setHeadImage(value);
                ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + activity.userInfo.getHeadImage() +
                        "_150x150", activity.headImageView, activity.imageOptions);
            } else if (fieldType == 5) {
                activity.userInfo.setSex(value);
                String sex = activity.userInfo.getSex();
                // "0" and "1" are the only values that get specific gender labels; anything else,
                // including null, is shown as undisclosed.
                if ("0".equals(sex)) {
                    activity.genderTextView.setText("女");
                } else if ("1".equals(sex)) {
                    activity.genderTextView.setText("男");
                } else {
                    activity.genderTextView.setText("保密");
                }
            } else {
                // Every type other than 0 and 5 lands here as a birthday, including the 6 sent by
                // BirthdayConfirmListener.
                activity.userInfo.setBirthday(value);
                activity.birthdayTextView.setText(activity.userInfo.getBirthday());
            }

            // The result is set only after a successful update, so the caller sees RESULT_OK only
            // when some field changed.
            activity.setResult(Activity.RESULT_OK, activity.resultIntent);
            AppUtils.showToast(activity, "设置成功");
        } else {
            AppUtils.showToast(activity, httpBaseResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
