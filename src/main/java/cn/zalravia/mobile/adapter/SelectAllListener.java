/*
 * Select-all checkbox of a shop group. It copies the box's checked state to the group and to each
 * of its items, redraws the list, then has the fragment recompute the total.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.zalravia.mobile.activity.home.ShoppingCartFragment;
import cn.zalravia.mobile.common.ShoppingCarsResponse;

class SelectAllListener implements View.OnClickListener
{
    final CartAdapter adapter;

    SelectAllListener(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view)
    {
        ShoppingCartFragment.CartItem cartItem = (ShoppingCartFragment.CartItem)view.getTag();
        CheckBox checkBox = (CheckBox)view;
        for(ShoppingCarsResponse.ShoppingCar shoppingCar : cartItem.getShoppingCars())
            shoppingCar.setSelect(checkBox.isChecked());
        cartItem.setSelect(checkBox.isChecked());
        adapter.notifyDataSetChanged();
        // This runs after the flags are set, so the total counts the new selection.
        adapter.fragment.updateTotal();

    }

}
