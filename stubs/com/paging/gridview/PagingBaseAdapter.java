/*
 * Stand-in for PagingBaseAdapter (com.paging.gridview), the adapter of PagingGridView that holds the items of the
 * pages loaded so far. Written from the app's calls; only the members the app uses.
 */
package com.paging.gridview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();

    /**
     * Appends the items of a newly loaded page.
     */
    public void addMoreItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }
}
