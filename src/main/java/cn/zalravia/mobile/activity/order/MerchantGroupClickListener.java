/*
 * Opens the shop page for a merchant group tapped in the order list. It reads the group's merchant
 * order from the list's own adapter, puts the shop id as a string and the shop name into intent
 * extras, and starts the page from the fragment.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.zalravia.mobile.activity.goodsandshops.ShopFragment;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.util.AppConfig;

class MerchantGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderListFragment fragment;

    MerchantGroupClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
        
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        OrderListResponse.OrderInfo.MerchantOrder merchantOrder = (OrderListResponse.OrderInfo.MerchantOrder)expandableListView.getExpandableListAdapter().getGroup(groupPosition);
        Intent intent = new Intent(fragment.getActivity(), ShopFragment.class);
        intent.putExtra(AppConfig.SHOP_ID_KEY, String.valueOf(merchantOrder.getShopId()));
        intent.putExtra(AppConfig.SHOP_NAME_KEY, merchantOrder.getShopName());
        fragment.startActivity(intent);
        // Returning true marks the click as handled, so the list does not expand or collapse the
        // group.
        return true;
    }
}
