/*
 * A ViewPager whose touch paging can be switched off. While scrollable is false, it consumes touch
 * events without paging and never intercepts them from children. While true, it defers to
 * ViewPager.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager 禁滑
 */
public class BesttonViewPageScollor extends ViewPager {
    private boolean scrollable = true; // 默认能滚动

    public BesttonViewPageScollor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BesttonViewPageScollor(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so the pager stays put while paging is disabled.
        if (!scrollable) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (!scrollable) {
            flag = false;
        } else {
            // Any exception thrown by ViewPager's interception leaves flag false, so the event
            // goes on to the children.
            try {
                flag = super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
            }
        }
        return flag;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * The new value applies from the next touch event.
     */
    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
