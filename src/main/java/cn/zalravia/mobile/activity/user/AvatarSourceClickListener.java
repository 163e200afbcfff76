/*
 * Picks how a new avatar is obtained from a list in a confirm dialog: the clicked row chooses
 * camera or gallery on the owning activity, and the dialog is then closed.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * Avatar source click listener.
 */
class AvatarSourceClickListener implements AdapterView.OnItemClickListener {

    final UserInformationActivity activity;

    final ConfirmDialog dialog;

    AvatarSourceClickListener(UserInformationActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row 0 opens the camera, and every other row opens the gallery, so a list with more than
        // two rows still sends extra rows to the gallery.
        if (position == 0) {
            activity.openCamera();
        } else {
            activity.openGallery();
        }

        dialog.dismiss();
    }
}
