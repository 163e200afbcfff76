/*
 * Handles taps on a cart row's decrease button by asking the adapter to lower that entry's count
 * by one.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.common.ShoppingCarsResponse;

class DecreaseCountListener implements View.OnClickListener
{

    final CartAdapter adapter;

    DecreaseCountListener(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view)
    {
        // The button's tag is the row's count TextView, and that view's own tag is the row holder
        // used to find the cart entry.
        TextView countView = (TextView)view.getTag();
        CartAdapter.CartViewHolder holder = (CartAdapter.CartViewHolder)countView.getTag();
        ShoppingCarsResponse.ShoppingCar car = holder.item.getShoppingCars().get(holder.position);
        // A count of 1 is left unchanged, so this button cannot take the quantity below 1.
        if(car.getGoodsCount() > 1)
            adapter.updateGoodsCount(countView, String.valueOf(car.getGoodsId()), car.getSkuCode(), car.getUnitPrice(), -1);
    }

}
