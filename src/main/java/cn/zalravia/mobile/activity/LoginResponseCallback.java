/*
 * Handles the login HTTP reply: the loading indicator is hidden either way, and a reply delivered
 * as success opens the club web screen.
 */
package cn.zalravia.mobile.activity;

import android.content.Intent;

import cn.zalravia.mobile.activity.club.ClubWebActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class LoginResponseCallback extends HttpResponseCallback {
    final BaseActivity activity;

    LoginResponseCallback(BaseActivity wrapper, Class T) {
        super(T);
        activity = wrapper;
    }

    /**
     * No code or field of the response is checked here, so any reply delivered as success logs its
     * message and starts ClubWebActivity.
     */
    @Override
    public void onSuccess(HttpBaseResponse ret) {
        activity.logger.e("login message: "
                + ret.getMessage());
        activity.hideLoading();
        Intent intent = new Intent(activity,
                ClubWebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(int ret, Throwable e) {
        // A failure only clears the loading state, and the user stays on the current screen.
        activity.hideLoading();
    }

}
