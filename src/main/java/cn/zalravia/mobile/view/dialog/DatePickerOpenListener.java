/*
 * Opens a date picker for a ParamsPopupWindow. On click it passes the month of the dialog's
 * calendar, then that year and the following year, and shows the picker with an empty tag.
 */
package cn.zalravia.mobile.view.dialog;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;

class DatePickerOpenListener implements android.view.View.OnClickListener {

    final mirko.android.datetimepicker.date.b_2 picker;

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of DatePickerOpenListener.
     * 
     * @param dialog
     */
    DatePickerOpenListener(ParamsPopupWindow dialog, mirko.android.datetimepicker.date.b_2 picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.c(dialog.calendar.get(Calendar.MONTH));
        picker.a(dialog.calendar.get(Calendar.YEAR), dialog.calendar.get(Calendar.YEAR) + 1);
        // The cast needs the dialog's context to be an Activity, because its fragment manager
        // hosts the picker.
        picker.show(((Activity) dialog.context).getFragmentManager(), "");
    }
}
