/*
 * Keeps the fragment's hint text in step with the sliding menu page. The second page shows the
 * up_slowmenu_msg string and the first page shows down_slowmenu_msg, and each change is forwarded
 * to the fragment's callback after the text is updated.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;

class SlidingMenuPageListener implements GoodsDetailSlidingMenu.PageChangeListener{
    final NewGroupBuyFormatFragment fragment;

    SlidingMenuPageListener(NewGroupBuyFormatFragment newGroupBuyFormatFragment) {
        fragment = newGroupBuyFormatFragment;
    }

    @Override
    public void showSecondPage() {
        fragment.hintText.setText(fragment.getResources().getString(R.string.up_slowmenu_msg));
        fragment.callback.onShowSecondPage();
    }


    @Override
    public void showFristPage() {
        fragment.hintText.setText(fragment.getResources().getString(R.string.down_slowmenu_msg));
        fragment.callback.onShowFirstPage();
    }
}
