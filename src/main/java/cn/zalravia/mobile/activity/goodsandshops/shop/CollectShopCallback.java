/*
 * Handles the server reply to a request to add a shop to favorites, updating the owning
 * shop-details screen. The loading indicator is hidden on success and on failure alike. Only a
 * success reply flips the favorite icon to its filled state and sets the screen's collected flag;
 * other replies restore the plain icon and show the server's message.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CollectShopCallback extends HttpResponseCallback {
    final ShopDetailsActivity activity;

    CollectShopCallback(ShopDetailsActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        CollectGoodsResponse res = (CollectGoodsResponse) response;
        // Both checks must pass: an empty error code and a successful flag. For example, a reply
        // with an empty code but isSuccessful false falls to the else branch.
        if (TextUtils.isEmpty(res.getCode()) && res.isSuccessful()) {
            activity.collectIcon.setBackgroundResource(R.drawable.shop_detail_icon03_1);
            activity.collected = true;
            AppUtils.showToast(activity, "店铺收藏成功！");

        } else {
            activity.collectIcon.setBackgroundResource(R.drawable.shop_detail_icon03);
            AppUtils.showToast(activity, res.getMessage());
        }
    }

    @Override
    public void onFailure(int httpCode, Throwable e) {
        super.onFailure(httpCode, e);
        activity.hideLoading();
        AppUtils.showToast(activity, "店铺收藏失败！");
    }
}
