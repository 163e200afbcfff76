/*
 * Lets a vertical scroll view share drags with the view two levels up its parent chain.
 * dispatchTouchEvent blocks that grandparent from intercepting while the content can still scroll,
 * and hands moves to it once the content is at its top or bottom edge. onInterceptTouchEvent
 * leaves mostly horizontal drags to children, and onScrollChanged reports each scroll to an
 * optional ScrollListener.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class BesttoneScrollViewPageOne extends ScrollView {

    public BesttoneScrollViewPageOne(Context context) {
	    this(context, null);
    }
	public BesttoneScrollViewPageOne(Context context,AttributeSet attrs) {
	    this(context, attrs,0);
    }
	public BesttoneScrollViewPageOne(Context context, AttributeSet attrs,int defStyle) {
	    super(context, attrs, defStyle);
    }

	/**
	 * Y of the previous DOWN or MOVE event, so each move compares against the last event, not
	 * against where the touch began.
	 */
	float lastTouchY=0;
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY=ev.getY();
			// Each gesture starts with the grandparent blocked from intercepting, so this view
			// gets the drag first.
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			
			// Positive when the finger moves up, negative when it moves down, for example 300 -
			// 320 = -20.
			float direction=lastTouchY- ev.getY(); 
			lastTouchY= ev.getY();
			Log.i("msg", "scroll"+getScrollY()+"   direction:"+direction);
			// At the top, a downward drag of more than 5 pixels lets the grandparent intercept and
			// also passes it this event directly.
			if(getScrollY()==0 && direction < -5){
				Log.i("msg", "offset===========");
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
				((View)getParent().getParent()).onTouchEvent(ev);
			}else if(getChildAt(0).getMeasuredHeight() <=getScrollY() + getHeight()  && direction > 5){
				Log.i("msg", "offset---------");
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
				((View)getParent().getParent()).onTouchEvent(ev);
			}else{
				Log.i("msg", "offset+++++++++++");
				getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
    }
	
	private float lastX;
	private float lastInterceptY;
	/**
	 * Absolute X and Y distances summed since ACTION_DOWN, used to tell a horizontal drag from a
	 * vertical one.
	 */
	private float accumulatedDx;
	private float accumulatedDy;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
            accumulatedDx = accumulatedDy = 0;
            lastX = event.getX();
            lastInterceptY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float curX = event.getX();
            float curY = event.getY();
            accumulatedDx += Math.abs(curX - lastX);
            accumulatedDy += Math.abs(curY - lastInterceptY);
            lastX = curX;
            lastInterceptY = curY;
            // For example moves of (8,3) then (6,4) give dx 14 and dy 7, so this view does not
            // intercept and children keep the horizontal drag; otherwise ScrollView decides.
            if ( accumulatedDx > accumulatedDy ) {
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
		// Runs after super, so the listener sees the new offset; with no listener set, nothing is
		// reported.
		if (getScrollListener() != null) {
			getScrollListener().onScrolled(l, t, oldl, oldt);
		}
	}
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {   
		@Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // True only when the vertical distance is larger than the horizontal one.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {//滑动方向判断
                return true;
            } else {
            	return false;
            }
        }    
    }
	
	private ScrollListener scrollListener;

	public ScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface ScrollListener {
		public void onScrolled(int l, int t, int oldl, int oldt);
	}
}
