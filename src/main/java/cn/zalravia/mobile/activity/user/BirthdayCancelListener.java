/*
 * Closes the activity's shared birthday date picker dialog when its cancel button is pressed,
 * leaving the stored birthday unchanged.
 */
package cn.zalravia.mobile.activity.user;

import android.content.DialogInterface;

/**
 * Birthday cancel listener.
 */
class BirthdayCancelListener implements DialogInterface.OnClickListener {

    final UserInformationActivity activity;

    BirthdayCancelListener(UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.datePickerDialog.dismiss();
    }
}
