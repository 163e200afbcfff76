/*
 * Cancel-button listener for the hotline dialog: a click only dismisses the dialog.
 */
package cn.zalravia.mobile.activity.setting;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * 隐藏拨打电话对话框的监听器
 *
 */
class DismissDialogListener implements View.OnClickListener {

    final SettingActivity activity;
    final ConfirmDialog dialog;

    DismissDialogListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
