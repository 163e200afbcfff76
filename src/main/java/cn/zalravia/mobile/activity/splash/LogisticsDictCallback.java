/*
 * Stores the courier list from the dictionary reply. Only a successful reply with a non-null list
 * replaces the saved couriers, with one saveLogistics call per entry.
 */
package cn.zalravia.mobile.activity.splash;

import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoggisticsDictResponse;
import cn.zalravia.mobile.common.LogisticsCache;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 物流公司列表请求回调，保存物流公司及字典版本
 *
 */
class LogisticsDictCallback extends HttpResponseCallback {

    final SplashActivity activity;

    LogisticsDictCallback(SplashActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        LoggisticsDictResponse dictResponse = (LoggisticsDictResponse) response;
        if (dictResponse.isSuccess() && dictResponse.getExpressDict() != null) {
            CityManager.getInstance().clearLogistics();
            for (LogisticsCache logistics : dictResponse.getExpressDict()) {
                CityManager.getInstance().saveLogistics(logistics);
            }
            // The version is written after the entries are saved, so this method records a version
            // only after a completed save. An empty list still clears the couriers and records the
            // version.
            AppPreferenceManager.getInstance().putString(SplashActivity.LOGISTICS_VERSION_KEY, dictResponse.getVersion());
        }
    }
}
