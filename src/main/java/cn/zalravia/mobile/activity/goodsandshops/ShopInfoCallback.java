/*
 * Fills the shop page header from the shop-info reply: on success stores the shop and its name,
 * shows the name and loads the logo; an error code opens the shop dialog with the server message,
 * and a network failure shows a toast.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.Shop;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 店铺信息回调
 */
class ShopInfoCallback extends HttpResponseCallback {
    final ShopFragment activity;

    ShopInfoCallback(ShopFragment activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        if (TextUtils.isEmpty(response.getCode())) {
            // shop and shopName are set only here, so anything reading them before this reply
            // arrives sees their earlier values.
            activity.shop = (Shop) response;
            activity.shopName = activity.shop.getName();
            activity.nameView.setText(activity.shopName);
            activity.imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + activity.shop.getImage(),
                    activity.iconView, activity.displayOptions);
        } else {
            activity.showShopDialog(response.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
