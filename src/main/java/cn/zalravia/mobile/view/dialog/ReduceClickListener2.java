/*
 * Handles the minus button of a BuyPopup by lowering the quantity field by one.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

class ReduceClickListener2 implements View.OnClickListener {

    final BuyPopup popup;

    /**
     * Creates a new instance of ReduceClickListener2.
     * @param popup
     */
    ReduceClickListener2(BuyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        String amount = popup.numberText.getText().toString().trim();

        // A blank field and a field showing exactly "0" are left as they are. A field showing 2
        // becomes 1, and 1 becomes 0.
        if (!amount.isEmpty() && !"0".equals(amount)) {
            int i = Integer.parseInt(amount);
            popup.numberText.setText((new StringBuilder()).append(i - 1).toString());
        }
    }
}
