/*
 * Fills ShopInfoActivity from a loaded Shop. The parsed response is stored in activity.shop, and
 * if it carries no error code, its image, name, category and customer service phone are pushed
 * into the activity's views. The shop name is shown twice, in shopNameView and chatNameView.
 * Transport failures show the generic HTTP failure string.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.Shop;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

/**
 * load shop info callback
 */
class ShopInfoLoadCallback extends HttpResponseCallback {
    final ShopInfoActivity activity;

    ShopInfoLoadCallback(final ShopInfoActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);

        // The shop is stored before the null and code checks, so activity.shop holds even a
        // response that carries an error code.
        activity.shop = (Shop) response;

        if (activity.shop != null) {
            if (TextUtils.isEmpty(activity.shop.getCode())) {
                // The image URL is the base URL, then the shop's image path, then a "_300x300"
                // suffix; for a path "a/b.jpg" the request is IMAGE_BASE_URL + "a/b.jpg_300x300".
                activity.imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + activity.shop.getImage() + "_300x300", activity.shopIconView);
                activity.shopNameView.setText(activity.shop.getName());
                activity.categoryNameView.setText(activity.shop.getCategoryName());

                activity.chatNameView.setText(activity.shop.getName());
                activity.telView.setText(activity.shop.getCustomerServiceTel());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        AppUtils.showToast(activity, activity.getResources().getString(R.string.http_fail_msg));
    }
}
