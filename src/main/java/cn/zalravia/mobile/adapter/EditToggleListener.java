/*
 * Flips the edit mode of the shop group stored in the clicked view's tag, then notifies the
 * adapter so its rows redraw in the new mode.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;

import cn.zalravia.mobile.activity.home.ShoppingCartFragment;

class EditToggleListener implements View.OnClickListener
{
    final CartAdapter adapter;

    EditToggleListener(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view)
    {
        ShoppingCartFragment.CartItem cartItem = (ShoppingCartFragment.CartItem)view.getTag();
        cartItem.setIsEdit(!cartItem.isEdit());
        adapter.notifyDataSetChanged();
    }
}
