/*
 * A ScrollView that passes every scroll position change to an optional listener and refuses to
 * intercept touch gestures that have moved more sideways than up and down. Horizontally scrolling
 * children therefore keep getting those gestures. The intercept check keeps running totals of
 * absolute x and y movement in fields that persist between calls. ACTION_DOWN must arrive first so
 * the totals are reset for each new gesture.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BesttonScrollView extends ScrollView {

    private float lastY;
    private float lastX;
    private OnScrollListener scrollListener;

    private float totalDeltaX;
    private float totalDeltaY;

    
    public BesttonScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public BesttonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BesttonScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // The listener is optional. With none set, a scroll change is handled only by ScrollView
        // itself.
        if (getOnScrollListener() != null) {
            getOnScrollListener().onScrolled(x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 表示监听初始按下  
        switch (ev.getAction()) {  
            case MotionEvent.ACTION_DOWN:  
                // Resetting here makes each gesture's comparison start from zero. Otherwise totals
                // from the previous gesture would bias this one.
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();  
                break;  

            case MotionEvent.ACTION_MOVE:  

                float x = ev.getX();
                float y = ev.getY();

                // Absolute values are summed, so back-and-forth motion still counts. For example,
                // moves of (+10,+3) and then (-8,+2) give totalDeltaX 18 and totalDeltaY 5, which
                // is treated as horizontal.
                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y -lastY);
                lastX = x;
                lastY = y;

                // 判断左右滑动时，屏蔽ScrollView拦截事件
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
                break;
        }
        // Any other action, such as UP or CANCEL, goes straight to ScrollView's own interception.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Reports a scroll as handled only when its vertical distance is larger than its horizontal
     * distance.
     */
    class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
    
    /**
     * Receives the new and previous scroll offsets passed to onScrollChanged.
     */
    public interface OnScrollListener {
        
        public void onScrolled(int x, int y, int oldx, int oldy);
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
