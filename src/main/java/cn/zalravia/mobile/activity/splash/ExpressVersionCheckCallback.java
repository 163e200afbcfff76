/*
 * Handles the logistics dictionary version check: a reply that is not a success makes the splash
 * activity request the courier list again, and a success changes nothing.
 */
package cn.zalravia.mobile.activity.splash;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 物流字典版本检测回调：code为空表示本地版本是最新的，否则重新请求物流公司列表
 *
 */
class ExpressVersionCheckCallback extends HttpResponseCallback {

    final SplashActivity activity;

    ExpressVersionCheckCallback(SplashActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        if (!response.isSuccess()) {
            activity.requestExpressDict();
        }
    }
}
