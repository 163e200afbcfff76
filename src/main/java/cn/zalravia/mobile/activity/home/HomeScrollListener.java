/*
 * Shows or hides the fragment's return-to-top view each time a ViewTreeObserver reports a scroll
 * change, reading the fragment's scrollView and returnTopView fields directly.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.zalravia.mobile.util.ScreenUtils;

class HomeScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	final GoodsNewIndexFragment fragment;

	HomeScrollListener(GoodsNewIndexFragment fragmentVar) {
		fragment = fragmentVar;
	}

	// Shown only once the page is scrolled past 5/4 of the screen height
	@Override
	public void onScrollChanged() {
		// The product is taken before the integer division: a 1920-pixel screen gives 2400, so
		// scrollY 2400 hides the view and 2401 shows it.
		if (fragment.scrollView.getScrollY() > 5 * ScreenUtils.getScreenHeight(fragment.getActivity()) / 4) {
			fragment.returnTopView.setVisibility(View.VISIBLE);
		} else {
			fragment.returnTopView.setVisibility(View.GONE);
		}
	}
}
