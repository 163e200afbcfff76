/*
 * Negative-button handler for the image delete confirmation dialog; it only dismisses the dialog
 * and leaves the review activity's image list as it was.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final ImageDeleteItemLongClickListener parent;
    final ConfirmDialog dialog;

    DismissDialogClickListener(ImageDeleteItemLongClickListener parent, ConfirmDialog dialog) {

        this.parent = parent;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
