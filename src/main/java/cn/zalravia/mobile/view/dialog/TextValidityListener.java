/*
 * Tracks whether one field of a ParamsPopupWindow is filled. It stores a flag in the dialog's
 * validity array at its own index, then asks the dialog to refresh its submit state.
 */
package cn.zalravia.mobile.view.dialog;

import cn.zalravia.mobile.view.MyEditText;

class TextValidityListener implements MyEditText.FilledChangeListener {

    final int index;

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of TextValidityListener.
     * 
     * @param dialog
     */
    TextValidityListener(ParamsPopupWindow dialog, int i) {
        this.dialog = dialog;
        index = i;
    }

    @Override
    public void onFilledChanged(boolean filled) {
        // A filled signal counts only while valueEdit holds text, and otherwise the old flag
        // stays. An unfilled signal always clears the flag.
        if (filled) {
            if (!dialog.valueEdit.getText().toString().equals("")) {
                dialog.validity[index] = true;
            }
        }
        else {
            dialog.validity[index] = false;
        }
        dialog.updateSubmitState();
    }
}
