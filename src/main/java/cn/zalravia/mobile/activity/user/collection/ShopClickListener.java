/*
 * Opens ShopDetailsActivity for the shop at the position captured when the listener was created.
 * The shop id goes in under AppConfig.SHOP_ID_KEY, and the activity is started from the adapter's
 * context.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.util.AppConfig;

class ShopClickListener implements View.OnClickListener {
    final CollectShopsAdapter adapter;
    final int position;

    ShopClickListener(CollectShopsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShopDetailsActivity.class);
        intent.putExtra(AppConfig.SHOP_ID_KEY, adapter.shops.get(position).getShopId());
        adapter.context.startActivity(intent);
    }
}
