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
            int t = (int)distanceX;
            listView.nextX = listView.nextX + t;
        }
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
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        int i = ai[0];
        int j = i + view.getWidth();
        int k = ai[1];
        int l = k + view.getHeight();
        rect.set(i, k, j, l);
        return rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY());
    }
}
