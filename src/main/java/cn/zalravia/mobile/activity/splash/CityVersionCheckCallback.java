/*
 * Handles the city dictionary version check: any reply that is not a success makes the splash
 * activity request the full city dictionary again, and a success does nothing.
 */
package cn.zalravia.mobile.activity.splash;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 城市字典版本检测回调：code为空表示本地版本是最新的，否则重新请求城市字典
 *
 */
class CityVersionCheckCallback extends HttpResponseCallback {

    final SplashActivity activity;

    CityVersionCheckCallback(SplashActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        if (!response.isSuccess()) {
            activity.requestCityDict();
        }
    }
}
