/*
 * Reads the collect-status reply for the shown goods. When the code is blank and the reply reports
 * success, it switches the icon to the collection_icon_02 drawable and sets activity.collected, so
 * the next click on CollectClickListener cancels instead of collects.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CollectStatusCallback extends HttpResponseCallback {
    final GoodsDetailActivity activity;

    CollectStatusCallback(GoodsDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        CollectGoodsResponse collectGoodsResponse = (CollectGoodsResponse) response;
        // Any other reply leaves both the icon and the collected flag as they were.
        if (TextUtils.isEmpty(collectGoodsResponse.getCode()) && collectGoodsResponse.isSuccessful()) {
            // 已收藏
            activity.collectionImage.setBackgroundResource(R.drawable.collection_icon_02);
            activity.collected = true;
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
    }
}
