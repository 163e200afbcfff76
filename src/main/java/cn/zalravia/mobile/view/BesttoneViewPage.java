package cn.zalravia.mobile.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BesttoneViewPage extends ViewPager {

	private boolean touchLocked;
	public BesttoneViewPage(Context context, AttributeSet attrs) {
	    super(context, attrs);
		touchLocked = false;
    }

	/**
	 * touchLocked should be always be specified to the opposite as touching
	 * should not occur when a fake drag is in use.
	 * */
	public void setViewTouchMode(boolean locked) {
		if (locked && !isFakeDragging()) {
			// Become locked/prevent touching and begin a fake drag.
			beginFakeDrag();
		} else if (!locked && isFakeDragging()) {
			// No longer locked/allow touching and end the fake drag.
			endFakeDrag();
		}
		touchLocked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When touch is locked, don't allow scrolling
		return touchLocked ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		try {
			ret = super.onTouchEvent(ev);
		} catch (Exception e) {
			// 忽略触摸处理中抛出的异常
		}
		return ret;
	}

	@Override
	public boolean arrowScroll(int direction) {
		if (touchLocked) {
			// Don't allow the keys to move the pager if it is locked
			return false;
		} else if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
			return super.arrowScroll(direction);
		}
		return false;
	}
}
