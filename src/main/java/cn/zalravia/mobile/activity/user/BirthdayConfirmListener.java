/*
 * Reads the date chosen in the activity's shared date picker, formats it as a zero-padded
 * year-month-day string, and sends it to the activity as user field 6 before closing the picker.
 */
package cn.zalravia.mobile.activity.user;

import android.content.DialogInterface;

/**
 * Birthday confirm listener.
 */
class BirthdayConfirmListener implements DialogInterface.OnClickListener {

    final UserInformationActivity activity;

    BirthdayConfirmListener(UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        int year = activity.datePickerDialog.getDatePicker().getYear();
        int month = activity.datePickerDialog.getDatePicker().getMonth();
        int day = activity.datePickerDialog.getDatePicker().getDayOfMonth();

        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(year + "-");
        // DatePicker months are 0-based, so the test uses 9 rather than 10: month 8 becomes "09",
        // while month 9 is shown as "10" without padding.
        if (month < 9) {
            dateBuilder.append("0" + (month + 1) + "-");
        } else {
            dateBuilder.append((month + 1) + "-");
        }
        if (day < 10) {
            dateBuilder.append("0" + (day));
        } else {
            dateBuilder.append((day));
        }

        // Field type 6 reaches the birthday branch of UpdateUserInfoCallback, which handles every
        // type other than 0 and 5.
        activity.updateUserField(6, dateBuilder.toString());

        activity.datePickerDialog.dismiss();
    }
}
