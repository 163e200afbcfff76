/*
 * Cancel button for the cart delete confirmation. It only closes the dialog, so the item stays in
 * the cart and nothing is sent to the adapter.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DeleteCancelListener implements View.OnClickListener
{
    final CartItemClickListener owner;
    final ConfirmDialog dialog;

    DeleteCancelListener(CartItemClickListener cartItemClickListener1, ConfirmDialog confirmDialog)
    {
        super();
        owner = cartItemClickListener1;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
