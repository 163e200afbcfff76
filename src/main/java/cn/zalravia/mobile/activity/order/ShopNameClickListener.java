/*
 * Opens the shop details screen when a shop row in the order list is clicked, passing the shop id
 * as a string and the shop name as extras.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.util.AppConfig;

class ShopNameClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    ShopNameClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // getGroupView sets this tag on every bind, so it always matches the merchant order the
        // row currently shows; a view without that tag would fail here.
        OrderListResponse.OrderInfo.MerchantOrder merchantOrder = (OrderListResponse.OrderInfo.MerchantOrder) view.getTag();
        Intent intent = new Intent(adapter.activity, ShopDetailsActivity.class);
        intent.putExtra(AppConfig.SHOP_ID_KEY, String.valueOf(merchantOrder.getShopId()));
        intent.putExtra(AppConfig.SHOP_NAME_KEY, merchantOrder.getShopName());
        adapter.activity.startActivity(intent);
    }
}
