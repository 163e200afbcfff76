package cn.zalravia.mobile.activity.home;

import android.view.View;
import android.widget.ExpandableListView;

class CartGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ShoppingCartFragment fragment;

    CartGroupClickListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent,
            final View v, final int groupPosition, final long id) {
        this.fragment.logger.e("onGroupClick");
        return false;
    }

}
