/*
 * Dismisses the ParamsPopupWindow passed to its constructor whenever the attached view is clicked;
 * the final field ties each listener to one window.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of CancelClickListener.
     * 
     * @param dialog
     */
    CancelClickListener(ParamsPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
