/*
 * Child-click handler for the order details expandable list; it returns false, so the click is not
 * consumed and the list falls back to its default handling.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.ExpandableListView;

class OrderDetailsChildClickListener implements ExpandableListView.OnChildClickListener {

    final OrderDetailsActivity activity;

    OrderDetailsChildClickListener(OrderDetailsActivity activity) {

        this.activity = activity;
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        return false;
    }
}
