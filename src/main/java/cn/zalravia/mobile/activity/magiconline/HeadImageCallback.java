/*
 * Receives the header carousel images for a goods page: on success the response is cast to the
 * image list, wrapped in a BannerAdapter and set on the activity's adPager, which then cycles by
 * itself with the activity's indicator; failure goes to the base callback.
 */
package cn.zalravia.mobile.activity.magiconline;

import cn.zalravia.mobile.adapter.BannerAdapter;
import cn.zalravia.mobile.common.MagicGoodsInfoImageResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;

/**
 * 获取商品头部轮播图广告
 */
class HeadImageCallback extends HttpResponseCallback {

    final MagicGoodsInfoActivity activity;

    HeadImageCallback(MagicGoodsInfoActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList responseData) {
        super.onSuccess(responseData);
        MagicGoodsInfoImageResponse bannerList = (MagicGoodsInfoImageResponse)responseData;

        BannerAdapter myAdapter = new BannerAdapter(activity, bannerList);
        activity.adPager.setAdapter(myAdapter);
        activity.adPager.setSideBuffer(bannerList.size());
        activity.adPager.setTimeSpan(10000);
        // The start position is the list size times 3000, so 4 images give 12000, a multiple of
        // the list size.
        activity.adPager.setSelection(bannerList.size() * 3000);
        activity.adPager.setFlowIndicator(activity.adIndicator);
        activity.adPager.startAutoFlow();
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {

        super.onFailure(statusCode, error);
    }
}
