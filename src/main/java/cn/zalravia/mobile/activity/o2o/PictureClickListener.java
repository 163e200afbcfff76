/*
 * Opens the full-size picture browser on a click, passing the detail activity's picture URLs, the
 * activity and the fixed index this listener was built with.
 */
package cn.zalravia.mobile.activity.o2o;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

/**
 * 图片点击进入大图模式
 */
class PictureClickListener implements View.OnClickListener {
	/**
	 * The pager index given at construction, used as the entry of picUrls the browser starts on.
	 */
	int position;
	final O2OServiceDetailActivity.DetailPagerAdapter holder;


	PictureClickListener(O2OServiceDetailActivity.DetailPagerAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}


	@Override
	public void onClick(View view) {
		BrowserPictureActivity.startBrowser(holder.activity.picUrls, holder.activity, position);
	}
}
