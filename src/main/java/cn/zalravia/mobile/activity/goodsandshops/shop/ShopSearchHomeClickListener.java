/*
 * Click listener that opens MainActivity and then finishes the search screen.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

/**
 * 返回首页
 */
class ShopSearchHomeClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;
    ShopSearchHomeClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment,MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the top and
        // clears the activities above it, instead of stacking a new instance.
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_pos", 0);
        fragment.startActivity(intent);
        fragment.finish();
    }
}
