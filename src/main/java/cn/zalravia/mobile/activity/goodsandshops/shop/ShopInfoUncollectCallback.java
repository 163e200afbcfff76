/*
 * Reverses a shop collect on ShopInfoActivity. On a successful reply it resets the collect text,
 * icon and collected flag to the uncollected state and confirms with a toast. Unlike the collect
 * callback, it checks only isSuccessful and not the code.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * uncollect shop callback
 */
class ShopInfoUncollectCallback extends HttpResponseCallback {
    final ShopInfoActivity activity;

    ShopInfoUncollectCallback(final ShopInfoActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        CollectGoodsResponse collectGoodsResponse = (CollectGoodsResponse) response;
        if (collectGoodsResponse.isSuccessful()) {
            activity.collectTextView.setText("收藏");
            activity.collectIconView.setBackgroundResource(R.drawable.shop_detail_icon03);
            activity.collected = false;

            AppUtils.showToast(activity, "店铺取消收藏成功！");
        } else {
            // When the reply is not successful, only the server message is shown; the views and
            // flag keep the collected state.
            AppUtils.showToast(activity, collectGoodsResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        // A transport failure shows a fixed toast and leaves the collected state as it was.
        AppUtils.showToast(activity, "删除失败！");
    }
}
