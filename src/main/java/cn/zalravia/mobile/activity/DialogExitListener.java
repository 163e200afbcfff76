/*
 * Click listener for a confirm dialog button that always dismisses the dialog, and also finishes
 * the owning activity when it was built with the finish flag set.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DialogExitListener implements View.OnClickListener {
    final BaseActivity activity;
    final ConfirmDialog dialog;
    final boolean finishOnDismiss;

    DialogExitListener(BaseActivity a, ConfirmDialog d, boolean f) {
        activity = a;
        dialog = d;
        finishOnDismiss = f;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (finishOnDismiss) {
            activity.finish();
        }

    }

}
