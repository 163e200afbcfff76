/*
 * Asks the owning order list fragment to reload its orders whenever the bound view is clicked.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

class OrderListClickListener2 implements View.OnClickListener {
    OrderListClickListener2(BaseOrderListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.reloadOrders();
    }

    final BaseOrderListFragment fragment;
}
