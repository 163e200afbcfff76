package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;

/**
 * 滑动菜单的监听
 */
class SlidingMenuListener implements  GoodsDetailSlidingMenu.PageChangeListener{

	final RobBuyFormatFragment RobBuyFormatFragment;
	
	SlidingMenuListener(RobBuyFormatFragment RobBuyFormatFragment){
		this.RobBuyFormatFragment = RobBuyFormatFragment;
	}
	
	@Override
	public void showSecondPage() {
		RobBuyFormatFragment.slideHintText.setText(RobBuyFormatFragment.getResources().getString(R.string.up_slowmenu_msg));
		RobBuyFormatFragment.hostListener.onShowSecondPage();
	}

	@Override
	public void showFristPage() {
		RobBuyFormatFragment.slideHintText.setText(RobBuyFormatFragment.getResources().getString(R.string.down_slowmenu_msg));
		RobBuyFormatFragment.hostListener.onShowFirstPage();
	}
}
