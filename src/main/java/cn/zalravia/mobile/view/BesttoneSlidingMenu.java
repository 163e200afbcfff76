/*
 * A vertical ScrollView that rests at one of two positions: scroll 0 (closed, top page visible) or
 * openOffset (open, bottom page visible). On the first measure pass, both pages inside the single
 * LinearLayout child get openOffset as their height. When the finger lifts, onTouchEvent snaps to
 * one position using a one-third threshold, and open, close and toggle move between the positions
 * from code. onInterceptTouchEvent leaves mostly horizontal drags to the children, and every
 * scroll change is passed to an optional ScrollListener.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.zalravia.mobile.R;

public class BesttoneSlidingMenu extends ScrollView {

	/**
	 * Scroll distance in pixels between the closed and open positions, and also the height given
	 * to each page.
	 */
	private int openOffset = 0;
	private boolean initialized = false;
	/**
	 * True while resting at scroll 0; it changes only in the ACTION_UP snap and in open and close.
	 */
	private boolean closed = true;
	private BesttoneScrollViewPageOne topPage;
	private LinearLayout bottomPage;

	public BesttoneSlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Screen height minus a dimension resource; for example, a 1920 px screen and a 400 px
		// dimension give 1520.
		openOffset = dm.heightPixels - context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_5);
	}

	public BesttoneSlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		openOffset = dm.heightPixels - context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_5);
	}

	public BesttoneSlidingMenu(Context context) {
		this(context, null);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		openOffset = dm.heightPixels - context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_5);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs once, before super.onMeasure, so the new heights apply in this same pass. The child
		// must be a LinearLayout holding a BesttoneScrollViewPageOne and then a LinearLayout, or
		// the casts throw.
		if (!initialized) {
			LinearLayout container = (LinearLayout) getChildAt(0);
			topPage = (BesttoneScrollViewPageOne) container.getChildAt(0);
			bottomPage = (LinearLayout) container.getChildAt(1);

			ViewGroup.LayoutParams topLayoutParams = topPage.getLayoutParams();
			topLayoutParams.height = openOffset;

			ViewGroup.LayoutParams bottomLayoutParams = bottomPage.getLayoutParams();
			bottomLayoutParams.height = openOffset;

			initialized = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// After a size change the view returns to the top page.
		if (changed) {
			scrollTo(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			int scrollY = getScrollY();
			// With openOffset 1520 the threshold is 506. From closed, lifting at scrollY 600
			// opens; from open, lifting at scrollY 1100 leaves 420 < 506, so the view stays open.
			int threshold = openOffset / 3;
			if (closed) {
				if (scrollY <= threshold) {
					smoothScrollTo(0, 0);
				} else {
					smoothScrollTo(0, openOffset);
					menuListener.onOpened();
					this.setFocusable(false);
					closed = false;
				}
			} else {
				if ((openOffset - scrollY) >= threshold) {
					smoothScrollTo(0, 0);
					closed = true;
				} else {
					smoothScrollTo(0, openOffset);
					menuListener.onOpened();
				}
			}

			break;
		default:
			// ACTION_UP is consumed here and never reaches the superclass; every other action gets
			// normal scrolling.
			result = super.onTouchEvent(ev);
			break;
		}

		return result;
	}
	
	public void close(){
		// Does nothing when already closed.
		if (!closed) {
			smoothScrollTo(0, 0);
			closed = true;
		}
	}
	
	public void open(){
		if(closed) {
			smoothScrollTo(0, openOffset);
			closed = false;
		}
	}
	
	/**
	 * Uses the closed flag, not the current scroll position.
	 */
	public void toggle() {
		if (closed) {
			open();
		} else {
			close();
		}
	}
	
	// 为了防止输出东西的时候斜着滑动使内容偏移，做了如下处理
	 private float lastX;
	   private float lastY;
	   /**
	    * Sums of absolute movement on each axis since the last ACTION_DOWN.
	    */
	   private float accumulatedDx;
	   private float accumulatedDy;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			accumulatedDx = accumulatedDy = 0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = event.getX();
			float curY = event.getY();
			accumulatedDx += Math.abs(curX - lastX);
			accumulatedDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// Once total horizontal travel exceeds vertical travel, returning false leaves the
			// gesture with the child instead of scrolling the menu diagonally.
			if (accumulatedDx > accumulatedDy) {
				return false;
			}

			break;
		case MotionEvent.ACTION_UP:

			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, the scroll change is only handled by the superclass.
		if (getScrollListener() != null) {
			getScrollListener().onScrolled(l, t, oldl, oldt);
		}
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Claims a scroll only when the vertical distance is larger than the horizontal one.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {// 滑动方向判断
				return true;
			} else {
				return false;
			}
		}
	}

	private ScrollListener scrollListener;
	private MenuListener menuListener;

	public ScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public MenuListener getMenuListener() {
		return menuListener;
	}

	public void setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public interface ScrollListener {
		public void onScrolled(int l, int t, int oldl, int oldt);
	}

	public interface MenuListener {
		public void onOpened();
	}

}
