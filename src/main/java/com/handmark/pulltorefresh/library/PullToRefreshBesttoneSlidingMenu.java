/*
 * Puts a BesttoneSlidingMenu inside the pull-to-refresh base with the same vertical pull logic as
 * the scroll-view wrapper. createSlidingMenu builds the inner view. The readiness checks cast
 * mRefreshableView to BesttoneSlidingMenu, so they rely on it holding the view that
 * createSlidingMenu returned.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttoneSlidingMenu;

public class PullToRefreshBesttoneSlidingMenu extends PullToRefreshBase {

	public PullToRefreshBesttoneSlidingMenu(Context context) {
		super(context);
	}

	public PullToRefreshBesttoneSlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshBesttoneSlidingMenu(Context context,
			Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public PullToRefreshBesttoneSlidingMenu(Context context,
			Mode mode) {
		super(context, mode);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected View createRefreshableView(Context context,
			AttributeSet attrs) {
		return createSlidingMenu(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// The end check uses the menu's first child as the content whose height bounds the scroll.
		View scrollViewChild = ((BesttoneSlidingMenu) mRefreshableView).getChildAt(0);
		if (null != scrollViewChild) {
			// For example, with a 2000 px child in an 800 px view, the end pull is allowed once
			// scrollY is at least 1200.
			return ((BesttoneSlidingMenu) mRefreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		// Without a child there is no content to reach the end of, so the end pull stays off.
		return false;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ((BesttoneSlidingMenu) mRefreshableView).getScrollY() == 0;
	}
	
	/**
	 * The menu gets the same R.id.scrollview id that the scroll-view wrapper uses.
	 */
	protected BesttoneSlidingMenu createSlidingMenu(Context context, AttributeSet attrs) {
		BesttoneSlidingMenu besttoneSlidingMenu = new BesttoneSlidingMenu(context, attrs); 
		besttoneSlidingMenu.setId(R.id.scrollview);
		return besttoneSlidingMenu;
	}

}
