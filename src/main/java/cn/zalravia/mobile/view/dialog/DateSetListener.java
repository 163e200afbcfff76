/*
 * Handles a chosen date for the parameter popup by rewriting the shared date buffer that the
 * confirm handler reads and showing a label built from the same parts. It then marks this
 * parameter's slot valid so the submit state is recomputed.
 */
package cn.zalravia.mobile.view.dialog;

class DateSetListener implements mirko.android.datetimepicker.date.b_2.b_3 {

    final int index;

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of DateSetListener.
     * 
     * @param dialog
     */
    DateSetListener(ParamsPopupWindow dialog, int i) {
        this.dialog = dialog;
        index = i;
    }

    @Override
    public void a(mirko.android.datetimepicker.date.b_2 picker, int i, int j, int k) {
        // Clearing the buffer first keeps repeated picks from piling up in it.
        dialog.dateBuilder.delete(0, dialog.dateBuilder.toString().length());
        dialog.dateBuilder.append(ParamsPopupWindow.padTwoDigits(i)).append(
                ParamsPopupWindow.padTwoDigits(j + 1)).append(ParamsPopupWindow.padTwoDigits(k));
        // Each part of the label is followed by its own suffix character.
        dialog.dateText.setText((new StringBuilder()).append(ParamsPopupWindow.padTwoDigits(i) + "\u5E74")
                .append(ParamsPopupWindow.padTwoDigits(j + 1) + "\u6708").append(
                        ParamsPopupWindow.padTwoDigits(k) + "\u65E5"));
        dialog.dateText.setTextColor(dialog.context.getResources().getColor(
                android.R.color.holo_blue_light));
        // The slot is the index given at construction, not anything passed in by the picker.
        dialog.validity[index] = true;
        dialog.updateSubmitState();
    }
}
