/*
 * Opens the picture browser over a goods item's images when a pager page is tapped, starting at
 * the position of the tapped page.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

class GoodsImageClickListener implements View.OnClickListener {

	/**
	 * Index of the page this listener was made for; it is fixed when the listener is created and
	 * passed as the browser's starting image.
	 */
	final int position;
	final RobBuyFormatFragment.ImagePagerAdapter holder;

	GoodsImageClickListener(RobBuyFormatFragment.ImagePagerAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BrowserPictureActivity.startBrowser(
				holder.goodsDetail.getGoodsImages(),
				holder.fragment.getActivity(), position);
	}

}
