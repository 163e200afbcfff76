/*
 * Click listener that closes the given confirm dialog when its button is pressed.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class LatestVersionDismissListener implements
        View.OnClickListener {

    final UpdateCheckCallback updateCheck;
    final ConfirmDialog dialog;

    LatestVersionDismissListener(UpdateCheckCallback c, ConfirmDialog d) {
        updateCheck = c;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
