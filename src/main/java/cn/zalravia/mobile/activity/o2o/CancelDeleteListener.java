/*
 * Click handler for the cancel button of the delete-address confirm dialog: it only closes the
 * dialog and leaves the address list untouched.
 */
package cn.zalravia.mobile.activity.o2o;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class CancelDeleteListener implements View.OnClickListener {
    final O2OServiceCommitOrderActivity activity;
    final ConfirmDialog dialog;

    CancelDeleteListener(O2OServiceCommitOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }

}
