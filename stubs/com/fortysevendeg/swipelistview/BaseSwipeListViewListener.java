/*
 * Stand-in for BaseSwipeListViewListener (com.fortysevendeg.swipelistview), the listener of SwipeListView whose
 * methods do nothing until overridden. Written from the app's calls; only the members the app uses.
 */
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

    /**
     * A row's front view was clicked (position in the list, header rows included).
     */
    public void onClickFrontView(int position) {
    }

    /**
     * Rows were dismissed (data positions, highest first).
     */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}
