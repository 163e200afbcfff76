/*
 * Cancel button for the quantity edit dialog. It only closes the dialog, so the item's count is
 * left as it was.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class EditCancelListener implements View.OnClickListener
{
    final EditCountListener owner;
    final ConfirmDialog dialog;
    EditCancelListener(EditCountListener editCountListener, ConfirmDialog confirmDialog)
    {
        super();
        owner = editCountListener;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
