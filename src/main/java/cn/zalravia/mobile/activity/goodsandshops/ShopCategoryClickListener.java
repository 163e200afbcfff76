/*
 * Opens the shop's category page, passing the current shop id under the shop_id extra.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.shop.ShopCategoryActivity;

/**
 * 店铺分类
 */
class ShopCategoryClickListener implements View.OnClickListener {
    final ShopFragment activity;

    ShopCategoryClickListener(ShopFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShopCategoryActivity.class);
        // shopId is read at click time, so it must be set before the user can tap.
        intent.putExtra("shop_id", activity.shopId);
        activity.startActivity(intent);
    }
}
