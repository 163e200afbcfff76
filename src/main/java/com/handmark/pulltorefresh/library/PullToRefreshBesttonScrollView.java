/*
 * Puts a BesttonScrollView inside the pull-to-refresh base so it can be pulled vertically.
 * createScrollView builds the inner view. The two readiness checks cast mRefreshableView to
 * BesttonScrollView, so they assume it holds the view that createScrollView returned.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttonScrollView;

public class PullToRefreshBesttonScrollView extends PullToRefreshBase {

	public PullToRefreshBesttonScrollView(Context context) {
		super(context);
	}

	public PullToRefreshBesttonScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshBesttonScrollView(Context context,
			Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public PullToRefreshBesttonScrollView(Context context,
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
		return createScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Only the first child is measured, because its height is taken as the full scrollable
		// content.
		View scrollViewChild = ((BesttonScrollView) mRefreshableView).getChildAt(0);
		if (null != scrollViewChild) {
			// Ready once the scroll reaches the bottom, e.g. a child of 1500 px in a 600 px view
			// is ready at scrollY 900 or more.
			return ((BesttonScrollView) mRefreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		// A view with no child can never pull from the end.
		return false;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Only an exact scroll of zero counts as the top, so any small offset blocks the start
		// pull.
		return ((BesttonScrollView) mRefreshableView).getScrollY() == 0;
	}
	
	/**
	 * Subclasses can override this to supply a configured scroll view, and it gets the fixed
	 * R.id.scrollview id.
	 */
	protected BesttonScrollView createScrollView(Context context, AttributeSet attrs) {
		BesttonScrollView besttonScrollView = new BesttonScrollView(context, attrs); 
		besttonScrollView.setId(R.id.scrollview);
		return besttonScrollView;
	}

}
