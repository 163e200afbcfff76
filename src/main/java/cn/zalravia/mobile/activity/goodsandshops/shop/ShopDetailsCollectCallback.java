/*
 * Applies the result of a shop-collect request to the owning ShopDetailsActivity: when the
 * response code is empty, isSuccessful picks the collect icon drawable and the activity's
 * collected flag. Failures go only to the base callback.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * do collect shop task callback
 */
class ShopDetailsCollectCallback extends HttpResponseCallback {
    /**
     * The activity whose collectIcon view and collected field are written directly on success.
     */
    final ShopDetailsActivity activity;

    ShopDetailsCollectCallback(final ShopDetailsActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // The cast needs clazz to produce a CollectGoodsResponse, otherwise it throws
        // ClassCastException.
        CollectGoodsResponse collectGoodsResponse = (CollectGoodsResponse) response;
        // A non-empty code leaves the icon and flag unchanged.
        if (TextUtils.isEmpty(collectGoodsResponse.getCode())) {
            if (collectGoodsResponse.isSuccessful()) {
                activity.collectIcon.setBackgroundResource(R.drawable.shop_detail_icon03_1);
                activity.collected = true;
            } else {
                activity.collectIcon.setBackgroundResource(R.drawable.shop_detail_icon03);
                activity.collected = false;
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }
}
