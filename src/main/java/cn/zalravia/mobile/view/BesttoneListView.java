/*
 * A ListView that forwards scroll changes to an optional ScrollListener. It declines to intercept
 * gestures whose movement has been more horizontal than vertical, leaving them to child views.
 * Movement is summed from ACTION_DOWN in fields that persist between intercept calls, so DOWN must
 * come first to reset them.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class BesttoneListView extends ListView {
	private float lastY;
    private float lastX;

    /**
     * Sums of absolute x and y movement since the last DOWN.
     */
    private float accumulatedDx;
    private float accumulatedDy;    
    
    private ScrollListener scrollListener;
    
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
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // Without a listener, scroll changes only reach ListView itself.
        if(getScrollListener()!=null){
        	getScrollListener().onScrolled(x, y, oldx, oldy);
        }
    }   
       
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Zeroing here keeps one gesture's totals from leaking into the next.
                accumulatedDx = accumulatedDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
            	
            	float x = ev.getX();
                float y = ev.getY();

                // For example, moves of (5,12) then (-6,2) give dx 11 and dy 14. That counts as
                // vertical, so ListView makes the decision.
                accumulatedDx += Math.abs(x - lastX);
                accumulatedDy += Math.abs(y -lastY);
                lastX = x;
                lastY = y;

                // 判断左右滑动时，屏蔽ListView 的事件拦截
                if (accumulatedDx > accumulatedDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }    
    
    /**
     * Treats a scroll as handled only when its vertical distance is larger than its horizontal
     * distance.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }   
    
    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * This overload takes ScrollListener, separate from AbsListView's setOnScrollListener, so both
     * kinds of listener can be set at once.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    
    /**
     * Receives the new and previous scroll offsets from onScrollChanged.
     */
    public interface ScrollListener {
    	void onScrolled(int x, int y, int oldx, int oldy);
    }
	
    
}
