/*
 * Splits the agent area list from the server into provinces, cities and districts by each region's
 * grade, and caches the three lists in the activity's regionCache under keys 1, 2 and 3. A failure
 * leaves the cache untouched.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.CollectAreaListResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MyRegion;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理区域
 */
class AreaListCallback extends HttpResponseCallback {

    final CollectTheExpressAddress activity;

    AreaListCallback(CollectTheExpressAddress activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        CollectAreaListResponse response1 = (CollectAreaListResponse) response;
        List<MyRegion> provinceList = new ArrayList<MyRegion>();
        List<MyRegion> cityList = new ArrayList<MyRegion>();
        List<MyRegion> districtList = new ArrayList<MyRegion>();

        // Grade 1 goes to provinces, 2 to cities and 3 to districts, and any other grade is
        // dropped; grades [1, 2, 2, 3, 5] give lists of sizes 1, 2 and 1.
        for (MyRegion region : response1.getAgentAreaList()) {
            switch (region.getGrade()) {
                case 1:
                    provinceList.add(region);
                    break;
                case 2:
                    cityList.add(region);
                    break;
                case 3:
                    districtList.add(region);
                    break;
                default:
                    break;
            }
        }

        // Each key is overwritten with a fresh list, so a repeat reply replaces earlier entries
        // instead of merging; a grade with no regions still stores an empty list.
        activity.regionCache.put(1, provinceList);
        activity.regionCache.put(2, cityList);
        activity.regionCache.put(3, districtList);
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
    }
}
