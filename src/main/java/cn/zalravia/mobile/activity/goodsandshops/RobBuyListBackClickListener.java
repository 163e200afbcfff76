/*
 * Closes the rush-buy list screen when its back control is clicked.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

/**
 * 抢购列表：返回
 */
class RobBuyListBackClickListener implements View.OnClickListener {
    final RobBuyListFragment fragment;

    RobBuyListBackClickListener(RobBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
