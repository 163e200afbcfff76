/*
 * Stores the gender chosen from a list dialog: the dialog is closed and the row index is sent to
 * the activity as user field 5.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * Sex item click listener.
 */
class SexItemClickListener implements AdapterView.OnItemClickListener {

    final UserInformationActivity activity;

    final ConfirmDialog dialog;

    SexItemClickListener(UserInformationActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // The position is sent as text, so row 0 becomes "0" and row 1 becomes "1", which is what
        // UpdateUserInfoCallback maps to labels.
        activity.updateUserField(5, String.valueOf(position));
    }

}
