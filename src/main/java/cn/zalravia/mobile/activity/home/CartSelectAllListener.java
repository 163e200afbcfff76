/*
 * Select-all checkbox handler for the cart: it applies the checkbox's new state to every item
 * through the fragment and then redraws the list.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;
import android.widget.CheckBox;

class CartSelectAllListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    CartSelectAllListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The cast assumes this listener is only attached to a CheckBox.
        final CheckBox check = (CheckBox) v;
        // With no adapter or no loaded groups the click changes no items; the checkbox just keeps
        // its toggled state.
        if ((this.fragment.cartAdapter != null)
                && (this.fragment.cartAdapter.getGroups() != null)) {
            this.fragment.selectAll(check.isChecked());
            this.fragment.cartAdapter.notifyDataSetChanged();
        }
    }

}
