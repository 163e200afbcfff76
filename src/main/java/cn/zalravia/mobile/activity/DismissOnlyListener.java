/*
 * Click listener that only dismisses the given confirm dialog on each click, without finishing the
 * activity it was given.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DismissOnlyListener implements View.OnClickListener {
    final BaseActivity activity;
    final ConfirmDialog dialog;
    final boolean flag;

    DismissOnlyListener(BaseActivity a, ConfirmDialog d, boolean f) {
        activity = a;
        dialog = d;
        flag = f;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the flag is read, so every click closes the dialog.
        dialog.dismiss();
        if (!flag) {
        }
    }
}
