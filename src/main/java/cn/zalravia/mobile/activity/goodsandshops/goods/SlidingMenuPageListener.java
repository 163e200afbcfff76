/*
 * Reacts to the goods detail sliding menu switching pages by swapping the hint text between the up
 * and down prompts. It then forwards the change to the fragment's listener when one is set.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;

/**
 * @Description 商品详情滑动菜单事件
 */
class SlidingMenuPageListener implements GoodsDetailSlidingMenu.PageChangeListener {
    final GoodsFormatFragment fragment;

    SlidingMenuPageListener(GoodsFormatFragment goodsFormatFragment) {
        this.fragment = goodsFormatFragment;
    }

    @Override
    public void showSecondPage() {
        fragment.hintText.setText(fragment.getResources().getString(R.string.up_slowmenu_msg));
        // The listener is optional, so both page callbacks check it for null before forwarding.
        if (null != fragment.listener) {
            fragment.listener.onShowSecondPage();
        }
    }

    @Override
    public void showFristPage() {
        fragment.hintText.setText(fragment.getResources().getString(R.string.down_slowmenu_msg));
        if (null != fragment.listener) {
            fragment.listener.onShowFirstPage();
        }
    }
}
