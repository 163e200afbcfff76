/*
 * Closes the settings screen after a logout request whatever the outcome: success and failure both
 * hide the loading indicator and call finishWithResult, and the reply is not inspected.
 */
package cn.zalravia.mobile.activity.setting;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 退出登录请求回调
 *
 */
class SettingLogoutCallback extends HttpResponseCallback {

    final SettingActivity activity;

    SettingLogoutCallback(SettingActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();

        activity.finishWithResult();
    }

    @Override
    public void onFailure(int statusCode, Throwable throwable) {
        activity.hideLoading();

        activity.finishWithResult();
    }
}
