/*
 * Enables the receiver form's submit button once the watched field is filled and the name field
 * already has text. It disables the button whenever the watched field becomes empty.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.view.MyEditText;

class ReceiverAddressWatcher implements MyEditText.FilledChangeListener {

    final ModifReceviePersonActivity activity;

    ReceiverAddressWatcher(ModifReceviePersonActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onFilledChanged(boolean filled) {
        if (filled == true) {
            // With an empty name, the button keeps its current state.
            if (!activity.nameEdit.getText().toString().equals("")) {
                activity.submitButton.setEnabled(true);
            }
        } else {
            activity.submitButton.setEnabled(false);
        }

    }
}
