/*
 * Closes the popup when its close view is clicked, without changing any other state.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ItemSelectView popup;

    DismissClickListener(ItemSelectView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
