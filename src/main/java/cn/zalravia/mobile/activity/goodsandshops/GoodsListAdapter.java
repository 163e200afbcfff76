package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

/**
 * 抢购列表：返回
 */
class GoodsListAdapter implements View.OnClickListener {
    final RobBuyListFragment fragment;

    GoodsListAdapter(RobBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
