/*
 * Turns touch gestures on a MyHorizontalListView into scrolling and item callbacks. Down and fling
 * events go straight to the list's own handlers. A scroll adds the horizontal distance to the
 * list's nextX and asks for a new layout. A tap or long press finds the first child whose screen
 * bounds contain the touch and reports it with adapter position leftViewIndex + 1 + child index.
 */
package cn.zalravia.mobile.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyHorizontalListView listView;

    HorizontalGestureListener(MyHorizontalListView listView)
    {
        this.listView = listView;
    }

    public boolean onDown(MotionEvent e)
    {
        return listView.handleDown(e);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return listView.handleFling(e1, e2, velocityX, velocityY);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        synchronized(listView)
        {
            // Scroll distance is added to nextX while holding the list's monitor, and the fraction
            // is truncated, so a distanceX of 3.7 adds 3.
            int dx = (int)distanceX;
            listView.nextX = listView.nextX + dx;
        }
        // This is called after the lock is released, so the list lays out again at the new offset.
        listView.requestLayout();
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        int i;
        for(i = 0; i < listView.getChildCount(); i++)
        {
            View child = listView.getChildAt(i);
            if(isViewHit(e, child))
            {
                if(listView.itemClickListener != null)
                    listView.itemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                if(listView.itemSelectedListener != null)
                    listView.itemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                break;
            }
        }
        // The tap is consumed even when no child was hit.
        return true;
    }

    public void onLongPress(MotionEvent e)
    {
        int childCount = listView.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View child = listView.getChildAt(i);
            if(isViewHit(e, child))
            {
                if(listView.itemLongClickListener != null)
                    listView.itemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
                break;
            }
        }
    }

    private boolean isViewHit(MotionEvent motionevent, View view)
    {
        Rect rect = new Rect();
        int location[] = new int[2];
        // The child's screen location is compared with getRawX and getRawY, so both sides use
        // screen coordinates. Rect.contains treats the right and bottom edges as outside.
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        rect.set(left, top, right, bottom);
        return rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY());
    }
}
