/*
 * Handles the server reply to a feedback submission. Success and failure both hide the loading
 * indicator first. After that, the reply's code decides whether the screen closes, the user goes
 * to login, or a server message is shown.
 */
package cn.zalravia.mobile.activity.setting;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 意见反馈，提交请求回调
 *
 */
class FeedbackSubmitCallback extends HttpResponseCallback {

    final UserFeedBackActivity activity;

    FeedbackSubmitCallback(UserFeedBackActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);

        activity.hideLoading();

        // An empty code combined with isSuccess() is the only path that toasts and closes the
        // screen. An empty code with isSuccess() false leaves the user on the form with no
        // message.
        if (TextUtils.isEmpty(response.getCode())) {
            if (response.isSuccess()) {
                AppUtils.showToast(activity, "提交成功！");
                activity.finish();
            }
        }
        else if (response.getCode().equals("21")) {
            AppUtils.redirectToLogin(activity);
        } else if (response.getCode().equals("EO0049")) {
            AppUtils.showToast(activity, response.getMessage());
        } else {
            AppUtils.showToast(activity, response.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable throwable) {
        super.onFailure(statusCode, throwable);

        activity.hideLoading();
    }
}
