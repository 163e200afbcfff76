/*
 * Handles clicks on a cart row, reading the row's ShoppingCar from the clicked view's tag. A tap
 * on content_layout opens goods details for that goods id, started through the fragment with
 * request code 10003 so the result returns there. A tap on delete_goods_textView shows a
 * confirmation dialog whose buttons are DeleteConfirmListener and DeleteCancelListener. Clicks on
 * other ids do nothing.
 */
package cn.zalravia.mobile.adapter;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.view.ConfirmDialog;

class CartItemClickListener implements View.OnClickListener {
    final CartAdapter adapter;

    CartItemClickListener(CartAdapter cartAdapter) {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.content_layout) {
            ShoppingCarsResponse.ShoppingCar car = (ShoppingCarsResponse.ShoppingCar) view.getTag();
            Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
            intent.putExtra("goodsId", String.valueOf(car.getGoodsId()));
            adapter.fragment.startActivityForResult(intent, 10003);
        } else if (view.getId() != R.id.shoppingcart_good_details_click_textview
                && view.getId() == R.id.delete_goods_textView) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.adapter.context);
            confirmDialog.setMessage("确定要删除该商品吗？");
            // The clicked row view is passed on because its tag still holds the item to delete
            // when the positive button fires.
            confirmDialog.setPositiveButton(new DeleteConfirmListener(this, confirmDialog, view));
            confirmDialog.setNegativeButton(new DeleteCancelListener(this, confirmDialog));
            confirmDialog.show();
        }
    }

}
