/*
 * Keeps the slide hint text in step with the two-page sliding menu: each page change sets the
 * matching hint string, then tells the fragment's host which page is now shown.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;

class SlidingMenuListener implements GoodsDetailSlidingMenu.PageChangeListener {
    final ActionGoodsFormatFragment fragment;

    SlidingMenuListener(ActionGoodsFormatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showSecondPage() {
        fragment.slideHintText.setText(fragment.getResources().getString(R.string.up_slowmenu_msg));
        fragment.host.onShowSecondPage();
    }

    @Override
    public void showFristPage() {
        fragment.slideHintText.setText(fragment.getResources().getString(R.string.down_slowmenu_msg));
        fragment.host.onShowFirstPage();
    }
}
