/*
 * Turns a tap on a merchant group header into a visit to that shop: the group's MerchantOrder is
 * read from the list's own adapter, and its shop id, as a string, and shop name go into the intent
 * under the AppConfig keys.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.zalravia.mobile.activity.goodsandshops.ShopFragment;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo.MerchantOrder;
import cn.zalravia.mobile.util.AppConfig;

class ShopClickListener implements ExpandableListView.OnGroupClickListener {

	final OrderExpandableAdapter2 adapter;

	ShopClickListener(OrderExpandableAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		MerchantOrder merchantOrder = (MerchantOrder) parent
				.getExpandableListAdapter().getGroup(groupPosition);
		Intent intent = new Intent(adapter.activity, ShopFragment.class);
		intent.putExtra(AppConfig.SHOP_ID_KEY, String.valueOf(merchantOrder
				.getShopId()));
		intent.putExtra(AppConfig.SHOP_NAME_KEY, merchantOrder.getShopName());

		adapter.activity.startActivity(intent);
		// Returning true marks the click as handled, so the list does not expand or collapse the
		// group on this tap.
		return true;
	}
}
