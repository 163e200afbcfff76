/*
 * Navigates from the refund/return list to MainActivity with extra_pos 0, then finishes the list
 * activity so Back does not return to it.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class MainPageClickListener implements android.view.View.OnClickListener {
    final RefundOrReturnGoodsListActivity activity;

    MainPageClickListener(RefundOrReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_pos", 0);
        activity.startActivity(intent);
        activity.finish();
    }
}
