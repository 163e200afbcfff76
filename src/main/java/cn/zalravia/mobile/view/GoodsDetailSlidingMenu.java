/*
 * A vertical ScrollView whose single LinearLayout child holds two pages of equal height, and which
 * snaps on release to either scroll offset 0 (first page) or slideRange (second page). onMeasure
 * sizes both pages to slideRange once. onInterceptTouchEvent leaves mostly horizontal drags to the
 * children. onTouchEvent picks the target page on ACTION_UP, updates isFirstPage and tells the
 * PageChangeListener. Every scroll change is passed on to the optional ScrollListener.
 */
package cn.zalravia.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.ScreenUtils;

/**
 * 上下两页切换的竖向滚动视图, 松手时根据滑动距离吸附到第一页或第二页
 */
@SuppressLint("ClickableViewAccessibility")
public class GoodsDetailSlidingMenu extends ScrollView {
	private GoodsDetailScrollViewPageOne pageOne;
	private BesttoneWebView webView;
	private int slideRange;
	private float absDeltaX;
	private float absDeltaY;
	private float lastX;
	private float lastY;
	private ScrollListener scrollListener;
	private PageChangeListener pageListener;
	private boolean initialized = false;
	private boolean isFirstPage = true;

	public GoodsDetailSlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		slideRange = metrics.heightPixels - ScreenUtils.getStatusBarHeight(context)
				- context.getResources().getDimensionPixelSize(R.dimen.actionbar_height) * 2;
	}

	public GoodsDetailSlidingMenu(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Page height is the display height minus the status bar and two action-bar heights, for
		// example 1920 - 60 - 2*144 = 1572 px. It is both the height of each page and the scroll
		// offset of the second page.
		slideRange = metrics.heightPixels - ScreenUtils.getStatusBarHeight(context)
				- context.getResources().getDimensionPixelSize(R.dimen.actionbar_height) * 2;
	}

	public GoodsDetailSlidingMenu(Context context) {
		this(context, null);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		slideRange = metrics.heightPixels - ScreenUtils.getStatusBarHeight(context)
				- context.getResources().getDimensionPixelSize(R.dimen.actionbar_height) * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This runs on the first measure pass only. The first child must be a LinearLayout whose
		// children 0 and 1 are the two page views, or the casts throw. The heights are set before
		// super.onMeasure so that this same pass already uses them.
		if (!initialized) {
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			pageOne = (GoodsDetailScrollViewPageOne) wrapper.getChildAt(0);
			webView = (BesttoneWebView) wrapper.getChildAt(1);

			ViewGroup.LayoutParams params = pageOne.getLayoutParams();
			params.height = slideRange;
			params = webView.getLayoutParams();
			params.height = slideRange;

			initialized = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (changed) {
			// Whenever the bounds change, the scroll position goes back to the first page's
			// offset.
			scrollTo(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = true;

		switch (ev.getAction()) {
		// Only the release is handled here, and super is not called for it. ScrollView therefore
		// starts no fling of its own, and the view settles on one of the two offsets.
		case MotionEvent.ACTION_UP:
			int scroll = getScrollY();
			// With slideRange 1572 the detent is 393. On page one, releasing below scrollY 393
			// snaps to page two. On page two, releasing above scrollY 1179 (1572 - 393) keeps page
			// two, and anything lower returns to page one.
			int detent = slideRange / 4;
			if (isFirstPage) {
				if (scroll > detent) {
					smoothScrollTo(0, slideRange);
					// pageListener is used without a null check, so it must be set before the user
					// can release a drag past the detent.
					pageListener.showSecondPage();
					setFocusable(false);
					isFirstPage = false;
				} else {
					smoothScrollTo(0, 0);
				}
			} else {
				if ((slideRange - scroll) < detent) {
					smoothScrollTo(0, slideRange);
				} else {
					pageListener.showFristPage();
					smoothScrollTo(0, 0);
					isFirstPage = true;
				}
			}
			break;

		default:
			ret = super.onTouchEvent(ev);
			break;
		}

		return ret;
	}
	
	/**
	 * Unlike a touch release, scrollToTop and scrollToBottom change the page without calling the
	 * PageChangeListener.
	 */
	public void scrollToTop() {
		if (!isFirstPage) {
			smoothScrollTo(0, 0);
			isFirstPage = true;
		}
	}
	
	public void scrollToBottom() {
		if (isFirstPage) {
			smoothScrollTo(0, slideRange);
			isFirstPage = false;
		}
	}

	public void toggle() {
		if (isFirstPage)
			scrollToBottom();
		else
			scrollToTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both deltas are sums of absolute steps over the whole gesture, so back-and-forth
			// motion counts in full.
			absDeltaY = absDeltaX = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			absDeltaX += Math.abs(currentX - lastX);
			absDeltaY += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;

			// 横向滑动为主时不拦截, 交给子视图处理
			if (absDeltaX > absDeltaY)
				return false;
			break;
		}

		// For drags that are not mostly horizontal, ScrollView decides whether to take over the
		// vertical drag.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Listener coordinates are those passed to onScrollChanged, so t is the current scrollY,
		// from 0 up to slideRange.
		if (null != getScrollListener()) {
			getScrollListener().onViewScrolled(l, t, oldl, oldt);
		}
	}

	public ScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface ScrollListener {
		public void onViewScrolled(int l, int t, int oldl, int oldt);
	}

	public PageChangeListener getPageListener() {
		return pageListener;
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.pageListener = listener;
	}

	public interface PageChangeListener {
		public void showSecondPage();
		
		public void showFristPage();
	}

}
