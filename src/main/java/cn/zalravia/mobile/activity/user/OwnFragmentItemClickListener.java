/*
 * Routes taps on the order shortcut rows of OwnFragment to the matching order list screen, passing
 * an orderStatus extra. Users without a session are sent to login instead and no screen is opened.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.order.OrderListActivity;
import cn.zalravia.mobile.activity.order.RefundOrReturnGoodsListActivity;
import cn.zalravia.mobile.util.AppUtils;

class OwnFragmentItemClickListener implements AdapterView.OnItemClickListener {

    final OwnFragment fragment;

    OwnFragmentItemClickListener(final OwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position,
                            final long id) {
        if ((fragment.getApp().getUserSession() == null)) {
            AppUtils.redirectToLogin(fragment);
        } else {
            // Positions 0 to 3 each open OrderListActivity with orderStatus equal to the position
            // plus one; for example, position 2 passes 3.
            if (position == 0) {
                Intent intent = new Intent(fragment.getActivity(), OrderListActivity.class);
                intent.putExtra("orderStatus", 1);
                fragment.startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(fragment.getActivity(), OrderListActivity.class);
                intent.putExtra("orderStatus", 2);
                fragment.startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(fragment.getActivity(), OrderListActivity.class);
                intent.putExtra("orderStatus", 3);
                fragment.startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(fragment.getActivity(), OrderListActivity.class);
                intent.putExtra("orderStatus", 4);
                fragment.startActivity(intent);
            } else if (position == 4) { // 退款/退货
                Intent intent = new Intent(fragment.getActivity(), RefundOrReturnGoodsListActivity.class);
                intent.putExtra("orderStatus", 104);
                fragment.startActivity(intent);
            }
        }
    }
}
