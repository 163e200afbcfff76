/*
 * Handles the reply to removing the goods from favourites. A successful reply clears
 * activity.collected, switches back to the collection_icon drawable and shows a confirmation
 * toast. An unsuccessful reply sets the collection_icon_02 drawable and shows the server message.
 * A transport failure shows a fixed error toast and leaves the icon and flag untouched.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class UncollectCallback extends HttpResponseCallback {
    final GoodsDetailActivity activity;

    UncollectCallback(GoodsDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        CollectGoodsResponse collectGoodsResponse = (CollectGoodsResponse) response;
        if (collectGoodsResponse.isSuccessful()) {
            // Clearing the flag makes the next CollectClickListener click call collectGoods.
            activity.collected = false;
            activity.collectionImage.setBackgroundResource(R.drawable.collection_icon);
            AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text11));
        } else {
            activity.collectionImage.setBackgroundResource(R.drawable.collection_icon_02);
            AppUtils.showToast(activity, collectGoodsResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
        AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text12));
    }
}
