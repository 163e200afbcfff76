/*
 * Dismisses the confirm dialog it was built with when the bound view is clicked, leaving the
 * commit order screen itself unchanged.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class CancelDialogListener implements View.OnClickListener {
    CancelDialogListener(CommitOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }

    final CommitOrderActivity activity;

    final ConfirmDialog dialog;
}
