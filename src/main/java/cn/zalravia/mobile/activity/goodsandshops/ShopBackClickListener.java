/*
 * Back button on the shop page; it closes the shop screen by finishing it.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

class ShopBackClickListener implements View.OnClickListener {
    final ShopFragment activity;

    ShopBackClickListener(ShopFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
