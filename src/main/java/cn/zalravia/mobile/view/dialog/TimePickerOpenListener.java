/*
 * Shows the stored picker when the bound view is clicked, passing the popup context's fragment
 * manager and an empty tag.
 */
package cn.zalravia.mobile.view.dialog;

import android.app.Activity;
import android.view.View;

class TimePickerOpenListener implements android.view.View.OnClickListener {

    final mirko.android.datetimepicker.time.e picker;

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of TimePickerOpenListener.
     * 
     * @param dialog
     */
    TimePickerOpenListener(ParamsPopupWindow dialog, mirko.android.datetimepicker.time.e picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the popup's context to be an Activity; otherwise a ClassCastException
        // is thrown.
        picker.show(((Activity) dialog.context).getFragmentManager(), "");
    }
}
