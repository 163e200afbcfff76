/*
 * A ScrollView whose header and first child are shifted down by a rubber-band pull from the top
 * and animated back on release. Every event passes through onTouchEvent, because
 * onInterceptTouchEvent calls it. Down records the start point and the header bounds. Vertical
 * moves call moveByTouch, which latches a direction state, sets pulling and lays out the shifted
 * views. Up calls resetViews when a pull moved the content, which restores the layout and may call
 * TurnListener. setHeader must be called before the first touch once a child exists, because down
 * reads the header's bounds.
 */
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
 * 使用滑动拉下刷新
 */
public class BesttonePullScrollView extends ScrollView {
	/**
	 * 阻尼系数
	 */
	private static final float DRAG_RATIO = 0.5f;
	/**
	 * 当下拉超过100px时触发
	 */
	private static final int PULL_THRESHOLD = 100;
	private static final String TAG = "PullScrollView";

	private Rect originalRect = new Rect();
	private View header;
	private View content;

	/**
	 * 点击时的Y坐标
	 */
	private PointF downPoint = new PointF();
	/**
	 * 头部和内容的原始位置
	 */
	private int headerTop, originalHeaderTop, originalHeaderBottom, headerHeight, footerHeight, headerBottom;
	/**
	 * 是否正在拉
	 */
	private boolean pulling = false;
	/**
	 * 是否在顶部（变换点）
	 */
	private boolean atTop = false;
	/**
	 * 回调接口
	 */
	private TurnListener turnListener;

	/**
	 * 箭头状态
	 */
	private PullState state = PullState.NORMAL;

	private enum PullState {
		UP, DOWN, NORMAL;
	}

	public BesttonePullScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public BesttonePullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BesttonePullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Disables the edge glow so it does not draw over the pulled header.
		this.setOverScrollMode(OVER_SCROLL_NEVER);

		if (attrs != null) {
			// 自定义属性：下标1为头部高度，下标2为底部高度
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BesttonePullScrollView);
			if (ta != null) {
				// A missing attribute gives -1 px. headerHeight caps the drag distance and
				// footerHeight limits how far the content may move.
				headerHeight = (int) ta.getDimension(R.styleable.BesttonePullScrollView_headerHeight, -1);
				footerHeight = (int) ta.getDimension(R.styleable.BesttonePullScrollView_footerHeight, -1);
				ta.recycle();
			}
		}

	}

	/**
	 * 设置header
	 * 
	 * @param header
	 */
	public void setHeader(View header) {
		this.header = header;
	}

	/**
	 * 设置翻页侦听器
	 * 
	 * @param tl
	 */
	public void setOnTurnListener(TurnListener tl) {
		this.turnListener = tl;
	}

	/**
	 * 布局加载后获取content
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// The first child is the content that gets shifted, and without one all pull handling
			// in onTouchEvent is skipped.
			content = getChildAt(0);
		}
	}

	/**
	 * 滚动状态改变时，当滚动完成时，设置atTop表示已到达顶部
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (getScrollY() == 0) {
			// Set whenever the scroll reaches 0. moveByTouch clears it the next time it rebases
			// the drag start.
			atTop = true;
		}

	}

	/**
	 * 拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Routing through onTouchEvent lets this view track downs and moves that a child would
		// otherwise consume. It intercepts once pulling makes onTouchEvent return true.
		return onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
	}

	/**
	 * 触摸事件仅初始化触摸启始和结束位置数据
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content != null) {
			// 处理每个Touch事件：up down move等
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint.set(ev.getX(), ev.getY());
				// Header bounds are captured at each down, so later shifts are computed from where
				// the header sat when the gesture began.
				headerTop = originalHeaderTop = header.getTop(); // 取得原始的头部高度
				headerBottom = originalHeaderBottom = header.getBottom();
				// onTouchEvent return true，会导致click事件被拦截，此处返回普通的处理
				return super.onTouchEvent(ev);
			case MotionEvent.ACTION_UP:
				if (shouldRelease()) { // 恢复原始位置
					resetViews();
				}

				// 恢复上拉指示
				if (getScrollY() == 0) {
					// Clears the latched direction only when the gesture ends at the top.
					// Elsewhere the state persists into the next gesture.
					state = PullState.NORMAL;
				}

				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float yOffset = Math.abs(ev.getY() - downPoint.y);
				// A 10 px slop plus vertical dominance is required: dy 15 with dx 4 moves the
				// views, while dy 15 with dx 20 does not.
				if (yOffset > 10 && yOffset > Math.abs(ev.getX() - downPoint.x)) {
					header.clearAnimation(); // 停止动画
					content.clearAnimation(); // 停止动画
					moveByTouch(ev); // 仅移动位置，无恢复动画。
				}
				break;
			}
		}

		// 当头布局在拉动时，子VIEW不响应事件
		boolean superResult = pulling;
		if (!pulling) {
			try {
				superResult = super.onTouchEvent(ev);
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
		return superResult;
	}

	/**
	 * 移动判断（位移和动画）
	 * 
	 * @param ev
	 */
	private void moveByTouch(MotionEvent ev) {
		// 滑到顶部
		if (getScrollY() == 0) {
			state = PullState.NORMAL;
			if (atTop) { // 由第一条变成最后一条，点击时有滚动条。
				atTop = false;
				// Reaching the top mid-gesture rebases the start y, so deltaY counts only the
				// distance pulled beyond the top.
				downPoint.y = ev.getY();
			}
		}

		// Implement drag to refresh
		float deltaY = ev.getY() - downPoint.y;
		// The direction is chosen once while NORMAL and then kept, so a gesture that began upward
		// never starts a pull.
		if (deltaY < 0 && state == PullState.NORMAL) {
			state = PullState.UP;
		} else if (deltaY > 0 && state == PullState.NORMAL) {
			state = PullState.DOWN;
		}

		// 向上拉
		if (state == PullState.UP) {
			// 滑动距离
			if (deltaY >= 0) {
				deltaY = 0;
			}
			pulling = false;
		} else if (state == PullState.DOWN) {
			// 下拉
			if (getScrollY() <= deltaY) {
				pulling = true;
			}

			if (deltaY < 0) {
				deltaY = 0;
			} else if (deltaY > headerHeight) {
				// The drag is clamped to the range 0 to headerHeight before the ratio is applied.
				deltaY = headerHeight;
			}
		}

		if (pulling) {
			// The rect is recorded on the first pulling move and emptied by resetViews.
			// shouldRelease treats it being non-empty as proof that a pull moved the content.
			if (originalRect.isEmpty()) {
				// 记录原始位置
				originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
			}
			// The content moves by half the drag and the header by a quarter. A clamped deltaY of
			// 200 shifts the content 100 px and the header 50 px.
			float le = deltaY * DRAG_RATIO;
			headerTop = (int) (originalHeaderTop + le * 0.5f);
			headerBottom = (int) (originalHeaderBottom + le * 0.5f);
			int top = (int) (originalRect.top + deltaY * DRAG_RATIO);
			int bottom = (int) (originalRect.bottom + deltaY * DRAG_RATIO);

			// 保证弹出时footer还在
			if (top <= (headerBottom - footerHeight)) {
				content.layout(originalRect.left, top, originalRect.right, bottom);
				header.layout(header.getLeft(), headerTop, header.getRight(), headerBottom);
			}
		}
	}

	/**
	 * 恢复动画
	 */
	private void resetViews() {
		// The header is laid back immediately, and the animation only draws it sliding from its
		// pulled offset to zero.
		TranslateAnimation to = new TranslateAnimation(0, 0, Math.abs(originalHeaderTop - headerTop), 0);
		to.setDuration(200);
		header.startAnimation(to);
		header.layout(header.getLeft(), originalHeaderTop, header.getRight(), originalHeaderBottom);

		// 开启动画
		TranslateAnimation animation = new TranslateAnimation(0, 0, content.getTop(), originalRect.top);
		animation.setDuration(200);
		content.startAnimation(animation);
		// 设置回到正常的布局位置
		content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

		// Emptying the rect lets the next pull record fresh original bounds.
		originalRect.setEmpty();

		// 回调
		if (this.headerTop > originalHeaderTop + PULL_THRESHOLD && this.turnListener != null) {
			this.turnListener.onTurn();
		}

	}

	/**
	 * 是否需要恢复原始位置，即发生了滑动且正在拉动
	 * 
	 * @return
	 */
	private boolean shouldRelease() {
		boolean result;
		// 发生了滑动
		if (!originalRect.isEmpty()) {
			// A moved content counts only if the gesture was still pulling, so an upward drag
			// releases nothing.
			result = pulling;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 接口，滑动监听事件
	 */
	public interface TurnListener {
		public void onTurn();
	}

}
