/*
 * Opens the flash-sale detail page for the tapped list row, passing that row's activity id.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.robbuy.RobBuyDetailActivity;
import cn.zalravia.mobile.common.RobyRes;

/**
 * 抢购列表：打开抢购详情
 */
class RobBuyItemClickListener implements AdapterView.OnItemClickListener {
    final RobBuyListFragment fragment;

    RobBuyItemClickListener(RobBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's adapter, so the position maps to the right
        // item even when the list has header rows.
        RobyRes item = (RobyRes) parent.getItemAtPosition(position);
        Intent intent = new Intent(fragment, RobBuyDetailActivity.class);
        intent.putExtra("activityId", item.getActivityId());
        fragment.startActivity(intent);
    }
}
