/*
 * Confirm button of the quantity edit dialog. It parses the typed number, checks it against stock
 * and zero, and asks the adapter to change the count by the difference.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

class EditConfirmListener implements View.OnClickListener
{
    final EditCountListener owner;
    final EditText editText;
    final ConfirmDialog dialog;
    final ShoppingCarsResponse.ShoppingCar car;
    final TextView countView;

    EditConfirmListener(EditCountListener editCountListener, EditText editText1, ConfirmDialog confirmDialog, ShoppingCarsResponse.ShoppingCar shoppingCar, TextView textView1)
    {
        super();
        owner = editCountListener;
        editText = editText1;
        dialog = confirmDialog;
        car = shoppingCar;
        countView = textView1;
    }

    @Override
    public void onClick(View view)
    {
        int i;
        try {
            i = Integer.parseInt(editText.getText().toString());
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        dialog.dismiss();

        if(i > car.getStock()) {
            AppUtils.showToast(owner.adapter.context, "你输入的商品超过了商品库存数量");
        }else if(i == 0){
            AppUtils.showToast(owner.adapter.context, "你输入的商品数量必须大于0");
        }else if(i != car.getGoodsCount()) {
            int delta = i - car.getGoodsCount();
            owner.adapter.updateGoodsCount(countView, String.valueOf(car.getGoodsId()), car.getSkuCode(), car.getUnitPrice(), delta);
        }

    }
}
