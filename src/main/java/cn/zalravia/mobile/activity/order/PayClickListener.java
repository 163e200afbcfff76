/*
 * Handles the pay button on an order: the clicked view's tag carries the OrderInfo, and the tariff
 * type picks the route. Type 3 builds payment parameters, adds delivery details from the first
 * merchant order's first goods line, and opens the in-app payment screen; any other type opens a
 * browser screen at the order's cross-pay URL with the order id.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.browser.PayerBrowserActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder;

import java.util.ArrayList;

class PayClickListener implements View.OnClickListener {

	final OrderExpandableAdapter2 adapter;

	PayClickListener(OrderExpandableAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		OrderInfo orderInfo = (OrderInfo) view.getTag();
		// A view without an order tag is ignored.
		if (orderInfo != null) {
			if (orderInfo.getTariffType() == 3) {
				PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
				params.payPrice = orderInfo.getPayPriceByYuan();
				params.orderId = String.valueOf(orderInfo.getId());
				params.payUrl = orderInfo.getPayUrl();
                params.dualistic = orderInfo.getDualistic();
                params.isType = orderInfo.getIsType();
                // Only the first merchant order is read; a non-null list is expected to hold at
                // least one entry, and its goods list to be non-null.
                if(orderInfo.getMerchantOrders()!=null){
                	OrderInfo.MerchantOrder mo=orderInfo.getMerchantOrders().get(0);
                	if(mo!=null){
                		ArrayList<GoodsOrder> go=mo.getGoodsOrders();
                		if(go.size()>0){
                			GoodsOrder g=go.get(0);
                			params.virtualPage=g.getVirtualPage();
                			String mention=g.getMention();
                			// Address and contact text are set only when dualistic is not 1;
                			// otherwise they stay unset.
                			if(orderInfo.getDualistic()!=1){
                				// Address type 102 takes the goods line's mention text as the
                				// pickup address with the receiver mobile as contact; any other
                				// type uses the shipping address, receiver name and mobile.
                				if(orderInfo.getAddressType() == 102){
                					params.addressText = "提货地址：" + mention;
            						params.contactText = "提货人手机： " + mo.getRecMobile();
                				}else{
                					params.addressText = "收货地址： " + mo.getRecAddress();
                    				params.contactText = "收货人： " + mo.getReceiver();
                    				params.mobile = mo.getRecMobile();
                				}
                			}
                		}
                	}
                }
				PaymentActivity.start(adapter.activity,
						params, 10003, false);
			} else {
				// Non-3 tariff types pay through a web page, so only the URL and the id as a
				// string are handed over.
				Intent intent = new Intent(adapter.activity,
						PayerBrowserActivity.class);
				intent.putExtra("url", orderInfo.getCrossPayUrl());
				intent.putExtra("orderId", String.valueOf(orderInfo.getId()));
				adapter.activity.startActivity(intent);
			}
		}
	}
}
