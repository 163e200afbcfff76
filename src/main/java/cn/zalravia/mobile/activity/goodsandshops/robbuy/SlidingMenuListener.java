/*
 * Keeps the slide hint in step with the format fragment's sliding menu: the second page sets
 * up_slowmenu_msg and the first page down_slowmenu_msg. Each switch is also forwarded to the host.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;

/**
 * 滑动菜单的监听
 */
class SlidingMenuListener implements  GoodsDetailSlidingMenu.PageChangeListener{

	final RobBuyFormatFragment fragment;
	
	SlidingMenuListener(RobBuyFormatFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void showSecondPage() {
		fragment.slideHintText.setText(fragment.getResources().getString(R.string.up_slowmenu_msg));
		fragment.hostListener.onShowSecondPage();
	}

	@Override
	public void showFristPage() {
		fragment.slideHintText.setText(fragment.getResources().getString(R.string.down_slowmenu_msg));
		fragment.hostListener.onShowFirstPage();
	}
}
