/*
 * Adds one to the quantity field, capped by the popup's current stock. For example, with stock 5,
 * "4" becomes "5" but "5" stays as it is. Empty text is reset to "1", and other text must be
 * numeric for parseInt.
 */
package cn.zalravia.mobile.view.dialog;

import android.text.TextUtils;
import android.view.View;

class IncreaseClickListener implements View.OnClickListener {
    final ItemSelectView popup;
    IncreaseClickListener(ItemSelectView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        String num = popup.numberInput.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            popup.numberInput.setText("1");// 设置默认值
        } else {
            if (Integer.parseInt(num) < popup.stock) {
                num = Integer.parseInt(num) + 1 + "";
                popup.numberInput.setText(num);
            }
        }
    }
}
