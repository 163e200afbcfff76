/*
 * Sends the delete button's click to CollectShopFragment.deleteSelectedShops, which removes the
 * selected shops and requests their cancellation.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final CollectShopFragment fragment;

    DeleteClickListener2(CollectShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteSelectedShops();
    }
}
