/*
 * Stand-in for SwipeListView (com.fortysevendeg.swipelistview): a ListView whose rows slide left to show the actions
 * under them. A row's sliding part is its view with the id "front"; it slides until offsetLeft pixels of it are left.
 * Written from the app's calls; only the members the app uses.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeListView extends ListView {

    private BaseSwipeListViewListener swipeListViewListener;
    private float offsetLeft;
    boolean swipeEnabled = true;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private View swipingFront;
    private int swipingPosition = INVALID_POSITION;
    private int openedPosition = INVALID_POSITION;

    public SwipeListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (openedPosition != INVALID_POSITION) {
                    closeOpenedItems();
                } else if (swipeListViewListener != null) {
                    swipeListViewListener.onClickFrontView(position);
                }
            }
        });
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener swipeListViewListener) {
        this.swipeListViewListener = swipeListViewListener;
    }

    /**
     * How much of the front view stays on screen when a row is open.
     */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /**
     * Slides every open row back.
     */
    public void closeOpenedItems() {
        // In this stub only one open row is tracked, so this closes at most one. The library keeps
        // an open flag for each row and closes every row that is open.
        if (openedPosition != INVALID_POSITION) {
            closeAnimate(openedPosition);
        }
    }

    /**
     * Slides the row at this list position back.
     */
    public void closeAnimate(int position) {
        View front = frontViewAt(position);
        if (front != null) {
            front.animate().translationX(0).setDuration(200).start();
        }
        if (position == openedPosition) {
            openedPosition = INVALID_POSITION;
        }
    }

    /**
     * Removes the row at this data position: the listener's onDismiss deletes it from the data.
     */
    public void dismiss(int position) {
        // Calls onDismiss at once and snaps every visible front back, with no animation. The
        // library first animates the row's height away and only then calls onDismiss.
        openedPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View front = findFront(getChildAt(i));
            if (front != null) {
                front.setTranslationX(0);
            }
        }
        if (swipeListViewListener != null) {
            swipeListViewListener.onDismiss(new int[]{position});
        }
    }

    private View frontViewAt(int position) {
        int index = position - getFirstVisiblePosition();
        if (index < 0 || index >= getChildCount()) {
            return null;
        }
        return findFront(getChildAt(index));
    }

    private View findFront(View row) {
        int id = getResources().getIdentifier("front", "id", getContext().getPackageName());
        return id == 0 || row == null ? null : row.findViewById(id);
    }

    private float openDistance(View front) {
        return Math.max(0, front.getWidth() - offsetLeft);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            swipingPosition = pointToPosition((int) downX, (int) downY);
            swipingFront = swipingPosition == INVALID_POSITION ? null : frontViewAt(swipingPosition);
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (swipingFront != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                swiping = true;
                if (openedPosition != INVALID_POSITION && openedPosition != swipingPosition) {
                    closeOpenedItems();
                }
                return true;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || swipingFront == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
            }
            if (swiping) {
                float start = swipingPosition == openedPosition ? -openDistance(swipingFront) : 0;
                // Translation is clamped between minus the open distance and 0, so rows only slide
                // left. The library can also swipe right, depending on its swipe mode.
                swipingFront.setTranslationX(Math.min(0, Math.max(-openDistance(swipingFront), start + dx)));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                swiping = false;
                float distance = openDistance(swipingFront);
                if (-swipingFront.getTranslationX() > distance / 2) {
                    swipingFront.animate().translationX(-distance).setDuration(200).start();
                    openedPosition = swipingPosition;
                } else {
                    closeAnimate(swipingPosition);
                }
                swipingFront = null;
                return true;
            }
            swipingFront = null;
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
