/*
 * Opens a dialog for typing a new quantity when a cart row's count text is tapped. The tapped
 * TextView carries the row holder as its tag, which locates the cart entry. An EditText prefilled
 * with the current count goes into a ConfirmDialog. The confirm listener receives this listener,
 * the field, the dialog, the entry and the count view; the cancel listener receives this listener
 * and the dialog.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.view.ConfirmDialog;

class EditCountListener implements View.OnClickListener
{
    final CartAdapter adapter;

    EditCountListener(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view)
    {
        TextView countTextView = (TextView)view;
        CartAdapter.CartViewHolder holder = (CartAdapter.CartViewHolder)view.getTag();
        ShoppingCarsResponse.ShoppingCar car = holder.item.getShoppingCars().get(holder.position);
        ConfirmDialog confirmDialog = new ConfirmDialog(adapter.context);
        confirmDialog.setTitleText("修改购买数量");
        EditText countEditText = (EditText)adapter.inflater.inflate(R.layout.modify_shopping_carts_edittext, null);
        countEditText.setText(String.valueOf(car.getGoodsCount()));
        // Moves the cursor to the end of the prefilled number.
        countEditText.setSelection(countEditText.getText().toString().length());
        // -2 is WRAP_CONTENT, so the field takes its natural width and height.
        confirmDialog.setContent(countEditText, new LinearLayout.LayoutParams(-2, -2));
        confirmDialog.setPositiveButton(new EditConfirmListener(this, countEditText, confirmDialog, car, countTextView));
        confirmDialog.setNegativeButton(new EditCancelListener(this, confirmDialog));
        confirmDialog.show();
    }
}
