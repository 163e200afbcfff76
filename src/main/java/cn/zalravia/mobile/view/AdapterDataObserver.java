/*
 * Forwards adapter change callbacks to the horizontal list view, either flagging its data as
 * changed or resetting it, then asking it to redraw and lay out again.
 */
package cn.zalravia.mobile.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver
{
    final MyHorizontalListView listView;

    AdapterDataObserver(MyHorizontalListView listView)
    {
        this.listView = listView;
    }

    public void onChanged()
    {

        // The flag is written while holding the list view's own monitor.
        synchronized(listView)
        {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    public void onInvalidated()
    {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
