/*
 * Handles a chosen time for the parameter popup by rewriting the shared time buffer, which the
 * confirm handler appends after the date. It then shows the two parts separated by a colon.
 */
package cn.zalravia.mobile.view.dialog;

import mirko.android.datetimepicker.time.RadialPickerLayout;

class TimeSetListener implements mirko.android.datetimepicker.time.e.c {

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of TimeSetListener.
     * 
     * @param dialog
     */
    TimeSetListener(ParamsPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(RadialPickerLayout radialpickerlayout, int i, int j) {
        dialog.timeBuilder.delete(0, dialog.timeBuilder.length());
        dialog.timeBuilder.append(ParamsPopupWindow.padTwoDigits(i)).append(
                ParamsPopupWindow.padTwoDigits(j));
        dialog.timeText.setText((new StringBuilder()).append(ParamsPopupWindow.padTwoDigits(i))
                .append(":").append(ParamsPopupWindow.padTwoDigits(j)));
        // Unlike the date handler, it sets no validity slot and does not call updateSubmitState,
        // so picking a time never changes the submit state by itself.
        dialog.timeText.setTextColor(dialog.context.getResources().getColor(
                android.R.color.holo_blue_light));
    }
}
