/*
 * Keeps a holder item's selection flag in step with its cart entries when one entry's checkbox is
 * tapped. The checkbox's new state is copied to the entry, and the item's flag becomes whatever
 * adapter.isAllSelected reports for it. The list is then redrawn and the fragment recomputes its
 * total.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.zalravia.mobile.common.ShoppingCarsResponse;

class ItemSelectListener implements android.view.View.OnClickListener
{
    final CartAdapter adapter;

    ItemSelectListener(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view)
    {
        CartAdapter.CartViewHolder cartViewHolder = (CartAdapter.CartViewHolder)view.getTag();
        CheckBox checkBox = (CheckBox)view;
        ShoppingCarsResponse.ShoppingCar shoppingCar = cartViewHolder.item.getShoppingCars().get(cartViewHolder.position);
        shoppingCar.setSelect(checkBox.isChecked());
        boolean val = adapter.isAllSelected(cartViewHolder.item);
        cartViewHolder.item.setSelect(val);
        // Both flags are set before redrawing, so the refreshed rows and the total reflect the new
        // selection.
        adapter.notifyDataSetChanged();
        adapter.fragment.updateTotal();
    }
}
