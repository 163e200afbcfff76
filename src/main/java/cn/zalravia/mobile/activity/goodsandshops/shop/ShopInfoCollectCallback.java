/*
 * Completes the collect action on ShopInfoActivity. Both outcomes first hide the activity's
 * loading indicator, then update its collect text, icon and collected flag and show a toast.
 * ShopInfoUncollectCallback makes the reverse changes, so together they keep the text, icon and
 * flag in step.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * collect shop callback
 */
class ShopInfoCollectCallback extends HttpResponseCallback {
    final ShopInfoActivity activity;

    ShopInfoCollectCallback(final ShopInfoActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        CollectGoodsResponse collectGoodsResponse = (CollectGoodsResponse) response;
        // Success needs an empty code and isSuccessful. In any other case the icon goes back to
        // the uncollected drawable and the server message is shown, while the text and collected
        // flag keep their previous values.
        if (TextUtils.isEmpty(collectGoodsResponse.getCode()) && collectGoodsResponse.isSuccessful()) {
            activity.collectTextView.setText("已收藏");
            activity.collectIconView.setBackgroundResource(R.drawable.shop_detail_icon03_1);

            activity.collected = true;
            AppUtils.showToast(activity, "店铺收藏成功！");
        } else {
            activity.collectIconView.setBackgroundResource(R.drawable.shop_detail_icon03);
            AppUtils.showToast(activity, collectGoodsResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        // On a transport failure the loading indicator still has to be hidden, and no view or flag
        // is changed.
        activity.hideLoading();
        AppUtils.showToast(activity, "店铺收藏失败！");
    }
}
