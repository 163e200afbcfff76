/*
 * Horizontal pager that shows one adapter item per view width. It keeps a window of child views,
 * the current page plus up to mSideBuffer pages on each side, laid out edge to edge, and pages by
 * scrolling that strip. setSelection rebuilds the window directly. A drag or fling ends in
 * snapToScreen, computeScroll runs the Scroller animation, and when it finishes postViewSwitched
 * shifts the window one page per step and reports the new page. Auto flow reposts a handler
 * message every timeSpan milliseconds.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的广告栏: 一屏显示一个条目，可左右滑动翻页，startAutoFlow 后每隔 timeSpan 毫秒自动翻到下一页.
 * 当前页左右各保留 mSideBuffer 个已创建的页面; mSideBuffer 同时是指示器显示的圆点个数(广告的实际张数).
 */
public class ViewFlow extends AdapterView<Adapter> {

	private static final int SNAP_VELOCITY = 1000;
	private static final int SNAP_DURATION = 500;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Loaded pages in left-to-right order, the same order as the children that onLayout places
	 * side by side.
	 */
	private LinkedList<View> loadedViews = new LinkedList<View>();
	int currentAdapterIndex;
	/**
	 * Index of the current page within loadedViews, which is also the child slot the strip should
	 * be scrolled to.
	 */
	private int currentBufferIndex;
	/**
	 * Child slot currently scrolled to; nextScreen holds the target of a running snap, or
	 * INVALID_SCREEN when there is none.
	 */
	private int currentScreen;
	private int nextScreen = INVALID_SCREEN;
	/**
	 * Signed number of slots moved by the last snap, replayed by postViewSwitched once the
	 * animation ends.
	 */
	private int lastScrollDirection;
	private int mSideBuffer = 2;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private int touchSlop;
	private int maximumVelocity;
	private Adapter adapter;
	private ViewFlowDataObserver dataObserver;
	private CircleFlowIndicator indicator;
	private ViewFlowPageListener pageListener;
	private long timeSpan = 3000;
	private boolean autoFlow = false;
	private AutoFlowHandler autoFlowHandler;

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		dataObserver = new ViewFlowDataObserver(this);
		autoFlowHandler = new AutoFlowHandler(this);
	}

	public void setSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public int getSideBuffer() {
		return mSideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
		indicator.onSwitched(getSelectedView(), currentAdapterIndex);
	}

	public void setOnViewSwitchListener(ViewFlowPageListener listener) {
		pageListener = listener;
	}

	/**
	 * 开始自动翻页，每隔 timeSpan 毫秒翻到下一页.
	 */
	public void startAutoFlow() {
		autoFlow = true;
		// Removing first stops a second call from queuing two messages and doubling the pace.
		autoFlowHandler.removeMessages(AutoFlowHandler.MSG_FLOW);
		autoFlowHandler.sendEmptyMessageDelayed(AutoFlowHandler.MSG_FLOW, timeSpan);
	}

	void autoFlowNext() {
		if (!autoFlow) {
			return;
		}
		// While a finger is down, an animation runs or the adapter is empty, the step is skipped
		// but still rescheduled; from the last item it jumps to item 0 without animation.
		if (touchState == TOUCH_STATE_REST && scroller.isFinished() && adapter != null && adapter.getCount() > 0) {
			if (currentAdapterIndex < adapter.getCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				setSelection(0);
			}
		}
		autoFlowHandler.sendEmptyMessageDelayed(AutoFlowHandler.MSG_FLOW, timeSpan);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Messages are dropped on detach, so a view reattached with auto flow on has to restart
		// its timer.
		if (autoFlow) {
			autoFlowHandler.removeMessages(AutoFlowHandler.MSG_FLOW);
			autoFlowHandler.sendEmptyMessageDelayed(AutoFlowHandler.MSG_FLOW, timeSpan);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		autoFlowHandler.removeMessages(AutoFlowHandler.MSG_FLOW);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(dataObserver);
			if (this.adapter.getCount() > 0) {
				setSelection(0);
			}
		}
	}

	@Override
	public View getSelectedView() {
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	/**
	 * 直接显示给定位置的页面，并重新载入它左右的页面.
	 */
	@Override
	public void setSelection(int position) {
		nextScreen = INVALID_SCREEN;
		// Together with clearing nextScreen, this stops a running snap from later switching pages
		// on top of the rebuilt window.
		scroller.forceFinished(true);
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		position = Math.max(position, 0);
		position = Math.min(position, adapter.getCount() - 1);

		// Old pages go back to the adapter as convertViews in list order; any left over are
		// dropped.
		LinkedList<View> recycled = new LinkedList<View>(loadedViews);
		loadedViews.clear();
		removeAllViewsInLayout();

		View current = makeAndAddView(position, true, recycled.poll());
		loadedViews.add(current);
		// Left neighbours go to the front and right ones to the back. Example: 5 items, position
		// 3, buffer 2 gives items 1,2,3,4, with the current page at buffer index 2.
		for (int offset = 1; offset <= mSideBuffer; offset++) {
			int left = position - offset;
			int right = position + offset;
			if (left >= 0) {
				loadedViews.addFirst(makeAndAddView(left, false, recycled.poll()));
			}
			if (right < adapter.getCount()) {
				loadedViews.addLast(makeAndAddView(right, true, recycled.poll()));
			}
		}
		currentBufferIndex = loadedViews.indexOf(current);
		currentAdapterIndex = position;

		requestLayout();
		setVisibleView(currentBufferIndex);
		notifySwitched();
	}

	private View makeAndAddView(int position, boolean addToEnd, View convertView) {
		View child = adapter.getView(position, convertView, this);
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// Index -1 appends and 0 prepends, which keeps child order equal to loadedViews order.
		addViewInLayout(child, addToEnd ? -1 : 0, params, true);
		return child;
	}

	private void setVisibleView(int index) {
		currentScreen = index;
		// Each page is one view width wide, so slot i sits at scrollX = i * width.
		scrollTo(index * getWidth(), 0);
		invalidate();
	}

	private void notifySwitched() {
		View view = getSelectedView();
		if (indicator != null) {
			indicator.onSwitched(view, currentAdapterIndex);
		}
		if (pageListener != null) {
			pageListener.onPageSelected(view, currentAdapterIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is forced to exactly the pager's size so that each page fills one screen.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
			childLeft += childWidth;
		}
		// When idle, the strip is re-aligned to the current page, because a width change would
		// otherwise leave the offset between pages.
		if (scroller.isFinished() && touchState == TOUCH_STATE_REST && nextScreen == INVALID_SCREEN) {
			scrollTo(currentScreen * getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		return handleTouch(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		handleTouch(ev);
		return true;
	}

	/**
	 * 处理拖动和松手翻页，返回是否正在拖动.
	 */
	private boolean handleTouch(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				// After the abort, computeScroll sees a finished scroller and commits any pending
				// nextScreen, so the window is current before the new drag starts.
				computeScroll();
			}
			lastMotionX = x;
			touchState = TOUCH_STATE_REST;
			return false;

		case MotionEvent.ACTION_MOVE:
			// A positive deltaX means the finger moved left, which scrolls toward later pages.
			int deltaX = (int) (lastMotionX - x);
			// Dragging starts only past the system touch slop, so taps still reach the pages.
			if (touchState != TOUCH_STATE_SCROLLING && Math.abs(deltaX) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			if (touchState == TOUCH_STATE_SCROLLING) {
				lastMotionX = x;
				int scrollX = getScrollX();
				// Clamps the drag to the strip: never left of 0 and never past the last child's
				// slot.
				if (deltaX < 0 && scrollX > 0) {
					scrollBy(Math.max(-scrollX, deltaX), 0);
				} else if (deltaX > 0) {
					int available = (getChildCount() - 1) * getWidth() - scrollX;
					if (available > 0) {
						scrollBy(Math.min(available, deltaX), 0);
					}
				}
				// Returning true here from onInterceptTouchEvent takes the rest of the gesture
				// away from the child pages.
				return true;
			}
			return false;

		case MotionEvent.ACTION_UP:
			boolean wasScrolling = touchState == TOUCH_STATE_SCROLLING;
			if (wasScrolling) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocityX = (int) velocityTracker.getXVelocity();
				// A fling faster than SNAP_VELOCITY px/s moves one page in its direction; a
				// positive velocity means the finger moved right, toward the previous page.
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
					snapToScreen(currentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			touchState = TOUCH_STATE_REST;
			return wasScrolling;

		case MotionEvent.ACTION_CANCEL:
			if (touchState == TOUCH_STATE_SCROLLING) {
				snapToDestination();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			touchState = TOUCH_STATE_REST;
			return false;
		}
		return false;
	}

	private void snapToDestination() {
		int width = getWidth();
		// Rounds to the nearest slot, e.g. width 400 and scrollX 650 give (650 + 200) / 400 = 2.
		snapToScreen((getScrollX() + width / 2) / width);
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		lastScrollDirection = whichScreen - currentScreen;
		nextScreen = whichScreen;
		// delta is the distance left to travel from the present offset to the target slot.
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, SNAP_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			currentScreen = nextScreen;
			nextScreen = INVALID_SCREEN;
			// Runs once per finished snap, because nextScreen is reset before the window is
			// shifted.
			postViewSwitched(lastScrollDirection);
		}
	}

	/**
	 * 翻过 direction 页后(正数向后，负数向前)回收移出缓冲范围的页面，载入新进入缓冲范围的页面.
	 */
	private void postViewSwitched(int direction) {
		if (direction == 0) {
			return;
		}
		for (int step = 0; step < Math.abs(direction); step++) {
			View recycled = null;
			if (direction > 0) {
				currentAdapterIndex++;
				currentBufferIndex++;
				// Drops the leftmost page only when the new index leaves more than mSideBuffer
				// pages to its left. With buffer 2, moving from 2 to 3 drops item 0, and moving
				// from 1 to 2 drops nothing.
				if (currentAdapterIndex > mSideBuffer) {
					recycled = loadedViews.removeFirst();
					removeViewInLayout(recycled);
					currentBufferIndex--;
				}
				int newPosition = currentAdapterIndex + mSideBuffer;
				if (newPosition < adapter.getCount()) {
					// The dropped view, or null, is reused as the convertView for the page
					// entering on the right.
					loadedViews.addLast(makeAndAddView(newPosition, true, recycled));
				}
			} else {
				currentAdapterIndex--;
				currentBufferIndex--;
				// Mirror rule: the rightmost page is dropped only when more than mSideBuffer pages
				// lie right of the new index. With 10 items, moving from 8 to 7 keeps item 9.
				if (adapter.getCount() - 1 - currentAdapterIndex > mSideBuffer) {
					recycled = loadedViews.removeLast();
					removeViewInLayout(recycled);
				}
				int newPosition = currentAdapterIndex - mSideBuffer;
				if (newPosition > -1) {
					loadedViews.addFirst(makeAndAddView(newPosition, false, recycled));
					currentBufferIndex++;
				}
			}
		}
		requestLayout();
		// Scrolling straight to the new buffer index keeps the same page on screen after the strip
		// has been reshuffled.
		setVisibleView(currentBufferIndex);
		notifySwitched();
	}

	public interface ViewFlowPageListener {
		public void onPageSelected(View view, int index);
	}
}
