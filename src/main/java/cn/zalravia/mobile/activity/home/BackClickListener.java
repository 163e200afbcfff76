/*
 * Click handler that finishes the activity hosting the shopping cart fragment, closing the cart
 * screen.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final ShoppingCartFragment fragment;

    BackClickListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
