/*
 * Loads and recycles the home fragment's sections as the scroll view moves, keeping a window of
 * loaded sections from topLoadedIndex to bottomLoadedIndex. It reads the fragment's lists
 * childViews, viewTypes and viewHeights, which must share one index per section, and compares each
 * section's viewHeights entry against the current offset. Each event changes at most one section
 * at each edge of the window. Scrolling down grows the window at the bottom and drops sections
 * from the top, scrolling up does the reverse, and reaching offset 0 rebuilds the window.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

import cn.zalravia.mobile.view.BesttonScrollView;

class ScrollStateListener implements BesttonScrollView.OnScrollListener {
    final GoodsIndexFragment fragment;

    ScrollStateListener(GoodsIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int left, int top, int oldLeft, int oldTop) {
        // Height is read again on each event because every threshold below is a multiple of it.
        fragment.scrollViewHeight = fragment.scrollView.getMeasuredHeight();
        // 向下滚动
        if (top > oldTop) {
            // 下滑已经超过半屏
            if (top > fragment.scrollViewHeight / 2) {
                // 预加载布局判断
                if (fragment.viewHeights.get(Math.min(fragment.bottomLoadedIndex - 1, fragment.viewHeights.size() - 1)) <= top + fragment.scrollViewHeight * 2) {
                    // Reached when the entry just above the bottom index lies within two screen
                    // heights below the current top. For example, with height 1000 and top 600,
                    // any entry up to 2600 triggers a preload. Math.min clamps the index to the
                    // last section, and the lookup needs bottomLoadedIndex to be at least 1.
                    View child = fragment.childViews.get(Math.min(fragment.bottomLoadedIndex, fragment.viewHeights.size() - 1));
                    int viewType = fragment.viewTypes.get(Math.min(fragment.bottomLoadedIndex, fragment.viewHeights.size() - 1));
                    fragment.reload(viewType, child);
                    // Once the bottom index reaches the last section it stays there, so later
                    // events can reload that section again.
                    fragment.bottomLoadedIndex = Math.min(fragment.bottomLoadedIndex + 1, fragment.viewHeights.size() - 1);
                }
                // 回收上部布局
                if (fragment.viewHeights.get(fragment.topLoadedIndex) < top - fragment.scrollViewHeight / 2) {
                    // Reached when the topmost loaded section's entry lies more than half a screen
                    // above the current top; only one section is dropped per event.
                    int currentIndex = fragment.topLoadedIndex;
                    fragment.topLoadedIndex = fragment.topLoadedIndex + 1;
                    View child = fragment.childViews.get(currentIndex);
                    int viewType = fragment.viewTypes.get(currentIndex);
                    fragment.recycle(viewType, child);
                }
            }
        } // 向上滚动
        else {
            // Upward handling runs only past the first screen. For offsets between 1 and the
            // screen height nothing happens until top reaches exactly 0.
            if (top > fragment.scrollViewHeight) {
                // 回收底部布局
                if (fragment.bottomLoadedIndex > 1 && fragment.viewHeights.get(fragment.bottomLoadedIndex - 1) > top + fragment.scrollViewHeight * 3 / 2) {
                    // Reached when bottomLoadedIndex is above 1 and the entry above it lies more
                    // than one and a half screens below top. For example, with height 1000 and top
                    // 2000 the entry must exceed 3500. The guard keeps the index at least 1 after
                    // the decrement.
                    View child = fragment.childViews.get(fragment.bottomLoadedIndex);
                    int viewType = fragment.viewTypes.get(fragment.bottomLoadedIndex);
                    fragment.recycle(viewType, child);
                    fragment.bottomLoadedIndex = fragment.bottomLoadedIndex - 1;
                }
                // 重新加载上部布局
                if (fragment.viewHeights.get(Math.max(fragment.topLoadedIndex, 0)) >= top - fragment.scrollViewHeight) {
                    // Reached when the top section's entry is within one screen above the current
                    // top. Math.max keeps 0 as the floor, so at index 0 section 0 is reloaded
                    // again.
                    View child = fragment.childViews.get(Math.max(fragment.topLoadedIndex - 1, 0));
                    int viewType = fragment.viewTypes.get(Math.max(fragment.topLoadedIndex - 1, 0));
                    fragment.reload(viewType, child);
                    fragment.topLoadedIndex = Math.max(fragment.topLoadedIndex - 1, 0);
                }
            } else if (top == 0) {
                // Reset at the very top: each section whose entry is under two screen heights is
                // reloaded and every other section is recycled.
                fragment.topLoadedIndex = 0;
                fragment.bottomLoadedIndex = 1;
                for (int i = 0; i < fragment.childViews.size(); i++) {
                    if (fragment.viewHeights.get(i) < fragment.scrollViewHeight * 2) {
                        fragment.reload(fragment.viewTypes.get(i), fragment.childViews.get(i));
                    } else {
                        fragment.recycle(fragment.viewTypes.get(i), fragment.childViews.get(i));
                    }
                }
            }
        }
    }
}
