/*
 * Enables the receiver form's submit button once the name field is filled and the phone field
 * already has text. It disables the button whenever the name field becomes empty.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.view.MyEditText;

class ReceiverNameWatcher implements MyEditText.FilledChangeListener {

    final ModifReceviePersonActivity activity;

    ReceiverNameWatcher(ModifReceviePersonActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onFilledChanged(boolean filled) {

        if (filled == true) {
            // With an empty phone field, the button keeps its current state.
            if (!activity.phoneEdit.getText().toString().equals("")) {
                activity.submitButton.setEnabled(true);
            }
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
