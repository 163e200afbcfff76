/*
 * Confirm-button listener for the hotline dialog on the settings screen: it closes the dialog and
 * then starts a direct call to a fixed tel: URI from the settings activity.
 */
package cn.zalravia.mobile.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * 拨打电话点击监听器
 *
 */
class CallHotlineListener implements View.OnClickListener {

    final SettingActivity activity;
    final ConfirmDialog dialog;

    CallHotlineListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        Uri uri = Uri.parse("tel:4000000000-0");
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, and Android requires the
        // CALL_PHONE permission for it.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
