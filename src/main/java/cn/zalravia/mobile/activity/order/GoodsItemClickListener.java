/*
 * Opens a screen for a tapped goods item whose view tag must hold a GoodsOrder. On the order
 * details screen, a dualistic value of 1 opens the card page with the item's virtual URL, and any
 * other value opens the goods detail page by goods id. Outside the details screen it opens order
 * details through the fragment, so the list receives the result under the order detail request
 * code.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.electroniccard.CardActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.common.OrderListResponse;

class GoodsItemClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    GoodsItemClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder gOder = (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder)view.getTag();
        Intent intent;
        if (adapter.activity instanceof OrderDetailsActivity) {
        	// The value comes from the whole order shown on the details screen, not from the
        	// tapped goods item.
        	int dualistic = ((OrderDetailsActivity) adapter.activity).getOrderInfo().getDualistic();
        	if (dualistic == 1) { //双离，去电子卡
        		intent = new Intent(adapter.activity, CardActivity.class);
                intent.putExtra("card_url", gOder.getVirtualUrl());
                adapter.activity.startActivity(intent);
        	} else {
        		intent = new Intent(adapter.activity, GoodsDetailActivity.class);
                intent.putExtra("goodsId", String.valueOf(gOder.getGoodsId()));
                adapter.activity.startActivity(intent);
        	}
        } else {
            intent = new Intent(adapter.activity, OrderDetailsActivity.class);
            intent.putExtra("extra_orderid", String.valueOf(gOder.getOrderId()));
            adapter.fragment.startActivityForResult(intent, OrderListActivity.REQUEST_ORDER_DETAIL);
        }
    }
}
