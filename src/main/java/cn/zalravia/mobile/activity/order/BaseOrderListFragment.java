/*
 * Base fragment for paged order lists. It supplies an empty-list view that reacts to taps, and it
 * asks the subclass to reload its orders through the abstract reloadOrders(). That reload happens
 * when an activity started for a result comes back with RESULT_OK and one of five request codes.
 */
package cn.zalravia.mobile.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;

public abstract class BaseOrderListFragment extends BaseFragment {


    /**
     * Page counter for subclasses; it starts at 1, so paging begins at page one.
     */
    protected int page = 1;

    public static final int PAGE_SIZE = 10;

    @Override
    protected View createEmptyView() {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.order_list_empty_layout, null);
        v.setOnClickListener(new OrderListClickListener2(this));
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other non-OK result leaves the list alone, and so does any request code
        // not listed below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OrderListActivity.REQUEST_REVIEW) {
                reloadOrders();
            } else if (requestCode == OrderListActivity.REQUEST_REFUND) {
                reloadOrders();
            } else if (requestCode == 1000) {
                reloadOrders();
            } else if (requestCode == 10003) {
                reloadOrders();
            } else if (requestCode == OrderListActivity.REQUEST_ORDER_DETAIL) {
                reloadOrders();
            }
        }
    }

    public abstract void reloadOrders();
}
