/*
 * Handles the server reply for the shop's category list and fills the category screen's adapter
 * with it. Failures pass to the base callback, and the adapter is left unchanged.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShopCategoryListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ShopCategoryCallback extends HttpResponseCallback {
    final ShopCategoryActivity activity;

    ShopCategoryCallback(ShopCategoryActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        ShopCategoryListResponse res = (ShopCategoryListResponse) response;
        // An empty error code is treated as success. With any other code the adapter keeps its
        // previous data.
        if (TextUtils.isEmpty(res.getCode())) {
            // A redraw must follow, because setCategories only stores the list.
            activity.adapter.setCategories(res.getShopCategoryList());
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int httpCode, Throwable e) {
        super.onFailure(httpCode, e);
    }
}
