/*
 * Click listener that closes the ShopSearchFragment it was built with by calling its finish
 * method.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

/**
 * 关闭activity
 */
class ShopSearchFinishClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;
    ShopSearchFinishClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
