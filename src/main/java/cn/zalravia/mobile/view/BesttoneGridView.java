/*
 * A header and footer grid that hands a downward pull to its grandparent once the grid cannot
 * scroll further up. canScroll compares the current vertical scroll offset with the largest
 * possible one. dispatchTouchEvent uses it to release or keep the grandparent's interception on
 * each move, and releases it on up and cancel.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class BesttoneGridView extends GridViewWithHeaderAndFooter {
	public BesttoneGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BesttoneGridView(Context context) {
		super(context);
	}

	public BesttoneGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 判断是否还能朝给定方向滚动.
	 * 
	 * @param offset 小于0 表示向上, 否则向下
	 * @return false 表示不能滚动或当前无内容可滚动
	 */
	public boolean canScroll(int offset) {
		boolean result = false;
		int scrollOffset = computeVerticalScrollOffset();
		// The largest offset is range minus extent, and 0 means the content fits. For example,
		// range 1000 and extent 400 give 600.
		int maxScrollOffset = computeVerticalScrollRange() - computeVerticalScrollExtent();
		if (maxScrollOffset == 0) {
			// 没有内容，或者内容不足以滚动
		} else if (offset < 0) {
			if (scrollOffset > 0) {
				result = true;
			}
		} else if (scrollOffset < (maxScrollOffset - 1)) {
			result = true;
		}
		return result;
	}

	float lastTouchY = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastTouchY = ev.getY();

			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float offset = lastTouchY - ev.getY();
			lastTouchY = ev.getY();
			Log.i("msg", "scroll" + getScrollY() + "   direction:" + offset);
			// The grid is at its top and the finger moved down more than 5 px, so the grandparent
			// takes this pull and receives the event directly.
			if (!canScroll(-1) && offset < -5) {
				Log.i("msg", "offset===========");
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
				((View) getParent().getParent()).onTouchEvent(ev);
			} else {
				getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			getParent().getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
