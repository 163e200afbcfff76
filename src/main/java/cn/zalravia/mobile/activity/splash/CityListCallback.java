/*
 * Handles the city list reply. A successful reply with a non-null area list replaces the stored
 * open and hot cities and records the reply's cache id. Failed replies and replies without an area
 * list leave the stored lists untouched.
 */
package cn.zalravia.mobile.activity.splash;

import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.O2OCityResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 开通城市、热门城市列表请求回调，保存城市列表及缓存标识
 *
 */
class CityListCallback extends HttpResponseCallback {

    final SplashActivity activity;

    CityListCallback(SplashActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        O2OCityResponse cityResponse = (O2OCityResponse) response;
        if (cityResponse.isSuccess() && cityResponse.getAreaList() != null) {
            // Clearing first means a reply without a hot list leaves no old hot cities behind.
            CityManager.getInstance().clearO2oAndHotCities();
            CityManager.getInstance().saveO2oCities(cityResponse);
            if (cityResponse.getHotAreaList() != null) {
                CityManager.getInstance().saveHotCities(cityResponse);
            }
            AppPreferenceManager.getInstance().putString("cache_id", cityResponse.getCacheId());
        }
    }
}
