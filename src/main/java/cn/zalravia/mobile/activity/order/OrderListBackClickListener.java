/*
 * Back button handler for the order list that opens MainActivity with extra_pos set to 0, then
 * finishes the order list so it does not stay on the back stack.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class OrderListBackClickListener implements View.OnClickListener {

    final OrderListActivity activity;

    OrderListBackClickListener(OrderListActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        Intent toHome = new Intent(activity, MainActivity.class);
        toHome.putExtra("extra_pos", 0);
        activity.startActivity(toHome);
        activity.finish();
    }
}
