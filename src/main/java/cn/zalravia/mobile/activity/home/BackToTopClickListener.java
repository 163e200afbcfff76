/*
 * Scrolls the home page back to the top.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

/**
 * 回到顶部
 */
class BackToTopClickListener implements View.OnClickListener {

	final GoodsNewIndexFragment fragment;

	BackToTopClickListener(GoodsNewIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The window of loaded floors restarts at floor 0, with floor 1 as the next to load.
		fragment.topLoadedIndex = 0;
		fragment.bottomLoadedIndex = 1;
		fragment.scrollView.scrollTo(0, 0);
	}
}
