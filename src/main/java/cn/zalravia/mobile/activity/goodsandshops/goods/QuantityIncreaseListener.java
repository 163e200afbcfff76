/*
 * Handles the increase button for the quantity field, raising the typed count by one while it
 * stays below the fragment's stock.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;
import android.view.View;

class QuantityIncreaseListener
    implements View.OnClickListener
{
    final GoodsFormatFragment fragment;

    QuantityIncreaseListener(GoodsFormatFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        String quantity = fragment.quantityInput.getText().toString().trim();
        // Blank input resets to 1; otherwise, with stock 5, "4" becomes "5" but "5" stays
        // unchanged, so the count never passes stock.
        if (TextUtils.isEmpty(quantity))
            fragment.quantityInput.setText("1");
        else
        if (Integer.parseInt(quantity) < fragment.stock)
            fragment.quantityInput.setText((new StringBuilder()).append(Integer.parseInt(quantity) + 1).append("").toString());
    }
}
