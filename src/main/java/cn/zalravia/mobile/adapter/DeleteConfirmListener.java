/*
 * Positive button for the cart delete confirmation. It closes the dialog, then asks the adapter to
 * delete the item by its goods id and SKU code.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;

import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.view.ConfirmDialog;

class DeleteConfirmListener
        implements View.OnClickListener
{
    final CartItemClickListener owner;
    final ConfirmDialog dialog;
    /**
     * The row view captured when the dialog opened. Its tag supplies the item, since the view
     * passed to onClick is the dialog button.
     */
    final View view;

    DeleteConfirmListener(CartItemClickListener cartItemClickListener1, ConfirmDialog confirmDialog, View view)
    {
        super();
        owner = cartItemClickListener1;
        dialog = confirmDialog;
        this.view = view;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        ShoppingCarsResponse.ShoppingCar car = (ShoppingCarsResponse.ShoppingCar)this.view.getTag();
        owner.adapter.deleteCartItem(car.getGoodsId(), car.getSkuCode());
    }
}
