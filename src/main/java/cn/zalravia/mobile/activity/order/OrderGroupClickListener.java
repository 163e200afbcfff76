/*
 * Opens the order details screen when an order group header in the list is tapped, passing the
 * order id as a string. It starts from the fragment, so the result returns there under the order
 * detail request code.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.zalravia.mobile.common.OrderListResponse;

// OrderGroupClickListener for OrderList
class OrderGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderListFragment fragment;

    OrderGroupClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        OrderListResponse.OrderInfo orderInfo = (OrderListResponse.OrderInfo)expandableListView.getExpandableListAdapter().getGroup(groupPosition);
        Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
        intent.putExtra("extra_orderid", String.valueOf(orderInfo.getId()));
        fragment.startActivityForResult(intent, OrderListActivity.REQUEST_ORDER_DETAIL);
        // Returning true consumes the click, so the group neither expands nor collapses.
        return true;
    }
}
