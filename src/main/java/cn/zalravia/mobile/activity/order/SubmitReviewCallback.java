/*
 * Handles the reply to submitting an order review. A successful reply shows a toast, returns
 * RESULT_OK to the caller and closes the review screen. A rejected reply or a network failure
 * keeps the screen open and shows a message, and loading is hidden in every case.
 */
package cn.zalravia.mobile.activity.order;

import android.app.Activity;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SubmitReviewCallback extends HttpResponseCallback {

    final EditReviewOrderActivity activity;

    SubmitReviewCallback(EditReviewOrderActivity activity, Class responseClass) {

        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {

        activity.hideLoading();
        if (response.isSuccess()) {
            AppUtils.showToast(activity, "评论成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AppUtils.showToast(activity, response.getMessage());
        }
    }


    @Override
    public void onFailure(int code, Throwable error) {

        // Failure skips the base onFailure and shows the app's own HTTP failure string instead.
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
