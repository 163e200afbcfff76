/*
 * Delete button handler for the shopping cart: it asks the fragment for the selected item ids and
 * either starts the delete or, when nothing is selected, shows a prompt toast.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

import cn.zalravia.mobile.util.AppUtils;

class CartDeleteClickListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    CartDeleteClickListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final String ids = this.fragment.getSelectedIds();
        // An empty id string means no selection; getSelectedIds must not return null, or length()
        // throws.
        if (ids.length() > 0) {
            this.fragment.deleteGoods(ids);
        } else {
            AppUtils.showToast(this.fragment.getActivity(),
                    "请选择需要删除的商品");
        }
    }

}
