/*
 * Relays page changes of a GoodsDetailSlidingMenu to a GroupBuyFormatFragment: each switch swaps
 * the hint text in slowMenuText, then tells the fragment's host which page is showing.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;

class SlidingMenuListener implements GoodsDetailSlidingMenu.PageChangeListener {
    final GroupBuyFormatFragment fragment;

    SlidingMenuListener(GroupBuyFormatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showSecondPage() {
        fragment.slowMenuText.setText(fragment.getResources().getString(R.string.up_slowmenu_msg));
        fragment.host.onShowSecondPage();
        
    }

    @Override
    public void showFristPage() {
        // Back on the first page, the hint returns to the down message.
        fragment.slowMenuText.setText(fragment.getResources().getString(R.string.down_slowmenu_msg));
        fragment.host.onShowFirstPage();

    }
}
