/*
 * A pull scroll view that shares vertical drags with its ancestors. On DOWN it stops the view
 * three levels up from intercepting. During MOVE it releases that ancestor when the content is at
 * the top and the finger drags down. It releases the grandparent when the content is at the bottom
 * and the finger drags up, and passes the event to that ancestor directly. It also leaves mostly
 * horizontal gestures uninterpreted and reports scroll changes to an optional listener. It must
 * sit at least three levels deep and have a child at index 0.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class BesttoneGoodsDetailPageOne extends BesttonePullScrollView
{
	private float lastY;
	private float lastX;
	private OnScrollListener scrollListener;
	
	public interface OnScrollListener
	{
		public void onScrolled(int x, int y, int oldx, int oldy);
	}
	
	public BesttoneGoodsDetailPageOne(Context context)
	{
		super(context);
	}
	
	public BesttoneGoodsDetailPageOne(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public BesttoneGoodsDetailPageOne(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Y of the previous DOWN or MOVE event, used to tell drag direction.
	 */
	float lastTouchY = 0;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				lastTouchY = ev.getY();
				
				// Blocking the great-grandparent keeps the whole gesture here until a move decides
				// otherwise.
				getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// A positive offset means the finger moved up. For example, last y 300 and new y
				// 290 give offset 10.
				float offset = lastTouchY - ev.getY();
				lastTouchY = ev.getY();
				Log.i("msg", "scroll" + getScrollY() + "   direction:" + offset);
				// At the top with a downward drag of more than 5 px, interception is allowed again
				// and the great-grandparent's onTouchEvent receives this event.
				if (getScrollY() == 0 && offset < -5)
				{
					Log.i("msg", "offset===========");
					getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
					((View)getParent().getParent().getParent()).onTouchEvent(ev);
				}
				else if (getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight() && offset > 5)
				{
					// This branch applies when the child's measured height is no more than scrollY
					// plus the visible height (content at bottom) and the finger drags up more
					// than 5 px. The grandparent may then intercept, and the parent gets the
					// event.
					Log.i("msg", "offset---------");
					getParent().getParent().requestDisallowInterceptTouchEvent(false);
					((View)getParent()).onTouchEvent(ev);
				}
				else
				{
					// Mid-content moves, or moves within 5 px, keep the ancestor from
					// intercepting.
					Log.i("msg", "offset+++++++++++");
					getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				// Ending or cancelling the gesture lets the ancestor intercept normally again.
				getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			default:
				break;
		}
		// This view still handles every event itself, even after an ancestor was fed it.
		return super.dispatchTouchEvent(ev);
	}
	
	private float totalDeltaX;
	private float totalDeltaY;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// 表示监听初始按下
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// The totals restart per gesture. For example, (+10,+3) then (-8,+2) sums to 18
				// against 5, which is horizontal, so interception is declined.
				totalDeltaX = totalDeltaY = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();
				
				totalDeltaX += Math.abs(x - lastX);
				totalDeltaY += Math.abs(y - lastY);
				lastX = x;
				lastY = y;
				
				// 判断左右滑动时,屏蔽ScrollView拦截事件
				if (totalDeltaX > totalDeltaY)
					return false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Counts a scroll only when it is mostly vertical.
	 */
	class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);
		if (getOnScrollListener() != null)
		{
			getOnScrollListener().onScrolled(x, y, oldx, oldy);
		}
	}
	
	public OnScrollListener getOnScrollListener()
	{
		return scrollListener;
	}
	
	/**
	 * Passing null removes the listener.
	 */
	public void setOnScrollListener(OnScrollListener scrollListener)
	{
		this.scrollListener = scrollListener;
	}
}
