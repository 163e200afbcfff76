/*
 * Opens the goods detail screen for a tapped item in the shop's search results, using the
 * fragment's current display mode to choose which adapter supplies the item.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.common.GoodsInfo;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final ShopSearchFragment fragment;

    GoodsItemClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Only mode 1 opens a detail screen, reading the item from the single-column adapter at
        // the tapped position.
        if (fragment.mode == 1) {
            GoodsInfo info = fragment.singleColumnAdapter.getGoodsAt(position);
            // The numeric id is converted to a String extra by concatenating it with an empty
            // string, so the detail screen receives it as text, for example "42".
            fragment.startActivity(
                    new Intent(fragment.getBaseContext(), GoodsDetailActivity.class)
                            .putExtra("goodsId",
                                    "" + info.getId()));
        } else if (fragment.mode == 2) {

        }
    }
}
