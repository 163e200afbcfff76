/*
 * Handles taps on the main list's rows using an offset of one between row positions and the
 * adapter. The row one past the adapter's last index opens the goods info screen. Rows from
 * position 2 onward open the detail page for the matching goods in the activity's search result.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

// 列表中的点击
class MagicMainItemClickListener implements AdapterView.OnItemClickListener {
    final MagicMainActivity activity;
    MagicMainItemClickListener(MagicMainActivity activity) {
        this.activity = activity;
    }
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matches only when position equals the adapter count; with a count of 10, for example,
        // position 10 opens the goods info screen.
        if (position - 1 == activity.adapter.getCount() - 1) {
            Intent gInt = new Intent(activity, MagicGoodsInfoActivity.class);
            activity.startActivity(gInt);
        } else if ((position > 1) && (activity.searchList != null) && (!activity.searchList.getResult().getGoodsInfoList().isEmpty())) {
            Intent gInt = new Intent(activity, GoodsDetailActivity.class);
            gInt.putExtra("goodsId", activity.searchList.getResult().getGoodsInfoList().get(position - 2).getId() + "");
            activity.startActivity(gInt);
        }
    }
}
