package cn.zalravia.mobile.view.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BuyPopup popup;

    /**
     * Creates a new instance of CloseClickListener.
     * @param popup
     */
    CloseClickListener(BuyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
