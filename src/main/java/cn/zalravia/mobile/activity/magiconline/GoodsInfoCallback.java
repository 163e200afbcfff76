/*
 * Handles the goods-detail HTTP response for the detail activity: both outcomes run the base
 * callback and then hide the loading indicator, and a success also fills the activity's goods
 * list.
 */
package cn.zalravia.mobile.activity.magiconline;

import cn.zalravia.mobile.common.MagicGoodsInfoResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;

/**
 * 获取商品详情内容
 */
class GoodsInfoCallback extends HttpResponseCallback {

    final MagicGoodsInfoActivity activity;

    GoodsInfoCallback(MagicGoodsInfoActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(ArrayList responseData) {
        super.onSuccess(responseData);
        activity.hideLoading();
        MagicGoodsInfoResponse infoResponse = (MagicGoodsInfoResponse)responseData;
        // GoodsAdapter is an inner class of the activity, so it has to be created through this
        // activity instance with activity.new.
        MagicGoodsInfoActivity.GoodsAdapter listAdapter = activity.new GoodsAdapter(infoResponse);
        activity.goodsListView.setAdapter(listAdapter);
    }

}
