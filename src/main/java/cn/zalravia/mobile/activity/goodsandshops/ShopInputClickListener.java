/*
 * Opens the search page in shop mode, passing the page mode, the shop page's class name as the
 * caller, and the shop id.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchFragment;
import cn.zalravia.mobile.util.AppConfig;

/**
 * 店内搜索：打开搜索页，结果在店铺内搜索
 */
class ShopInputClickListener implements View.OnClickListener {
    final ShopFragment activity;

    ShopInputClickListener(ShopFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchFragment.class);
        intent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);
        intent.putExtra(AppConfig.ACTIVITY_NAME_KEY, ShopFragment.class.getName());
        // shopId is read when tapped, so the search uses the shop currently shown.
        intent.putExtra(AppConfig.SHOP_ID_KEY, activity.shopId);
        activity.startActivity(intent);
    }
}
