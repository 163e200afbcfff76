package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class BesttoneListView extends ListView {

	public BesttoneListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BesttoneListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BesttoneListView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getScrollListener() != null) {
			getScrollListener().onScrolled(l, t, oldl, oldt);
		}
	}

	private ScrollListener scrollListener;
    private float lastX;
    private float lastY;
    private float accumulatedDx;
    private float accumulatedDy;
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
            if ( accumulatedDx > accumulatedDy ) {
                return false;
            }

            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        
		return super.onInterceptTouchEvent(event);
	}
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {   
		@Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) > Math.abs(distanceX)) {//滑动方向判断
                return true;
            } else {
            	return false;
            }
        }    
    }
	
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
