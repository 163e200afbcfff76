/*
 * Handles taps on a cart row's increase button. The button's tag is the count TextView, and that
 * view's tag is the row holder. From the entry the holder locates, the adapter is asked to raise
 * the count by one, and no upper limit is checked here.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.common.ShoppingCarsResponse;

class IncreaseCountListener implements View.OnClickListener
{
    final CartAdapter adapter;

    IncreaseCountListener(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view)
    {
        TextView countView = (TextView)view.getTag();
        CartAdapter.CartViewHolder holder = (CartAdapter.CartViewHolder)countView.getTag();
        ShoppingCarsResponse.ShoppingCar car = holder.item.getShoppingCars().get(holder.position);
        adapter.updateGoodsCount(countView, String.valueOf(car.getGoodsId()), car.getSkuCode(), car.getUnitPrice(), 1);
    }
}
