/*
 * Handles the plus button of a BuyPopup. It reads the quantity field, treats blank as zero, and
 * writes back one more unless the count has reached the popup's stock.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

class AddClickListener implements View.OnClickListener {

    final BuyPopup popup;

    /**
     * Creates a new instance of AddClickListener.
     * @param popup
     */
    AddClickListener(BuyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        String amount = popup.numberText.getText().toString().trim();
        int i = amount.isEmpty() ? 0 : Integer.parseInt(amount);
        // With stock 3, a field showing 2 becomes 3, while a field showing 3 stays at 3.
        if (i < popup.stock) {
            popup.numberText.setText((new StringBuilder()).append(i + 1).toString());
        }
    }
}
