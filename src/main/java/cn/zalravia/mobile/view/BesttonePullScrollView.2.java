package cn.zalravia.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import cn.zalravia.mobile.R;

/**
 * 下拉跳转ScrollView
 */
public class BesttonePullScrollView extends ScrollView {

	private static final float DRAG_RATIO = 0.5f;
	/**
	 * header 下拉超过该距离后松手触发跳转
	 */
	private static final int PULL_THRESHOLD = 100;

	private static final String TAG = "PullScrollView";
	
	private static enum PullState {
		UP, DOWN, NORMAL
	}

	private PointF downPoint = new PointF();
	private boolean atTop = false;
	private PullState state = PullState.NORMAL;

	// 是否正在下拉
	private boolean pulling = false;
	private Rect originalRect = new Rect();

	// 原始header topbottom
	private int originalHeaderTop;
	private int originalHeaderBottom;

	// 改变中的header topbottom
	private int headerTop;
	private int headerBottom;

	private View header;
	private View content;
	
	private int headerHeight;
	private int footerHeight;

	public BesttonePullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public BesttonePullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BesttonePullScrollView(Context context) {
		super(context);
		init(context, null);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// 关闭滚动到边缘时的阴影效果
		setOverScrollMode(OVER_SCROLL_NEVER);
		
		TypedArray a = null;
		if(attrs != null){
			a = context.obtainStyledAttributes(attrs, R.styleable.BesttonePullScrollView);
			if(a != null){
				headerHeight = (int) a.getDimension(1, -1);
				footerHeight = (int) a.getDimension(2, -1);
				a.recycle();
			}
		}
	}
	
	
	public void setHeader(View header){
		this.header = header;
	}

	/* 触摸事件 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			View view = getChildAt(0);
			content = view;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getScrollY() == 0) {
			atTop = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (content != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint.set(event.getX(), event.getY());
				this.headerTop = this.originalHeaderTop = header.getTop();
				this.headerBottom = this.originalHeaderBottom = header.getBottom();
				return super.onTouchEvent(event);
			case MotionEvent.ACTION_MOVE:
				float dis = Math.abs(event.getY() - downPoint.y);
				if (dis > 10 && dis > Math.abs(event.getX() - downPoint.x)) {
					header.clearAnimation();
					content.clearAnimation();
					moveByTouch(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (shouldRelease()) {// 回弹
					resetViews();
				}
				if (getScrollY() == 0) {
					state = PullState.NORMAL;
				}
				pulling = false;
				break;
			}
		}
		boolean handle = pulling;
		if (!pulling) {
			try {
				handle = super.onTouchEvent(event);
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
		return handle;
	}

	/**
	 * 是否需要回弹：已记录原始位置且正在下拉
	 */
	private boolean shouldRelease() {
		return !originalRect.isEmpty() && pulling;
	}

	private void moveByTouch(MotionEvent event) {
		if (getScrollY() == 0) {
			state = PullState.NORMAL;
			if (atTop) {
				atTop = false;// 可以往上拉
				downPoint.y = event.getY();
			}
		}
		float d = event.getY() - downPoint.y;
		if (d < 0 && state == PullState.NORMAL) {
			state = PullState.UP;
		} else if (d > 0 && state == PullState.NORMAL) {
			state = PullState.DOWN;
		}

		if (state == PullState.UP) {// header will not be displayed
			if (d >= 0) {
				d = 0;
			}
			pulling = false;// 上拉ing
		} else if (state == PullState.DOWN) {
			if (getScrollY() <= d)// scroll to top
				pulling = true;
			if (d < 0)
				d = 0;
			else {
				if(d > headerHeight){
					d = headerHeight;
				}
			}
		}

		if (pulling) {// 下拉ing
			if (originalRect.isEmpty()) {
				originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
			}
			float headerMoved = d * DRAG_RATIO * DRAG_RATIO;
			headerTop = (int) (originalHeaderTop + headerMoved);
			headerBottom = (int) (originalHeaderBottom + headerMoved);

			float contentMoved = d * DRAG_RATIO;
			
			int contentToptemp = headerBottom - footerHeight;
			int newTop = (int) (originalRect.top + contentMoved);
			int newBottom = (int) (originalRect.bottom + contentMoved);
			if(newTop <= contentToptemp){
				content.layout(originalRect.left, newTop, originalRect.right, newBottom);
				header.layout(header.getLeft(), headerTop, header.getRight(), headerBottom);
			}
		}
	}

	/**
	 * 回弹动画 如果header回弹至超过x，执行onTurn
	 */
	private void resetViews() {

		TranslateAnimation headerAta = new TranslateAnimation(0, 0, Math.abs(this.originalHeaderTop - this.headerTop), 0);
		headerAta.setDuration(200);
		header.startAnimation(headerAta);
		header.layout(header.getLeft(), originalHeaderTop, header.getRight(), originalHeaderBottom);

		TranslateAnimation bottomAta = new TranslateAnimation(0, 0, content.getTop(), originalRect.top);
		bottomAta.setDuration(200);
		content.startAnimation(bottomAta);
		content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		originalRect.setEmpty();

		if (headerTop > originalHeaderTop + PULL_THRESHOLD && turnListener != null) {
			turnListener.onTurn();
		}
	}

	/* 跳转事件 */

	private TurnListener turnListener;

	public void setOnTurnListener(TurnListener turnListener) {
		this.turnListener = turnListener;
	}

	public static interface TurnListener {
		void onTurn();
	}
}
