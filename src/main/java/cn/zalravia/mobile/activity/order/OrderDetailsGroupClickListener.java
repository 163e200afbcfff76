/*
 * Group-click handler for the order details list that returns true, consuming every group click so
 * tapping a header never expands or collapses its group.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.ExpandableListView;

class OrderDetailsGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final OrderDetailsActivity activity;

    OrderDetailsGroupClickListener(OrderDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
