/*
 * Handles the city dictionary response that the splash screen requests. On success it casts the
 * response to the city cache, clears the city manager's in-memory list and records the returned
 * version under "city_version". It then hands the data to a background save thread. Failures go to
 * the base class unchanged.
 */
package cn.zalravia.mobile.activity.splash;

import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 城市列表请求回调接口
 *
 */
class CityDictCallback extends HttpResponseCallback {

    final SplashActivity activity;

    CityDictCallback(SplashActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);

        // The cast holds because requestCityDict builds this callback with CityCache.class.
        CityCache cityCache = (CityCache) response;

        CityManager.getInstance().clearCities();
        // SplashActivity.onCreate reads this version on the next launch to choose a version check
        // over a full download.
        AppPreferenceManager.getInstance().putString("city_version", cityCache.getVersion());
        // 缓存城市列表数据
        CityCacheSaveThread thread = new CityCacheSaveThread(this, cityCache);
        thread.start();
    }

    @Override
    public void onFailure(int statusCode, Throwable throwable) {
        super.onFailure(statusCode, throwable);
    }
}
