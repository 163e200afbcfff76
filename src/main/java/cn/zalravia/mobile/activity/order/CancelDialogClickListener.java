/*
 * Negative-button handler for the image-deletion confirmation built by ImageLongClickListener; it
 * only closes the dialog and leaves the photo slots untouched.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class CancelDialogClickListener implements android.view.View.OnClickListener {
    final ImageLongClickListener listener;
    final ConfirmDialog dialog;

    CancelDialogClickListener(ImageLongClickListener listener, ConfirmDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
