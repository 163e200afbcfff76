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
        fragment.pendingCount = fragment.scrollView.getMeasuredHeight();
        // 向下滚动
        if (top > oldTop) {
            // 下滑已经超过半屏
            if (top > fragment.pendingCount / 2) {
                // 预加载布局判断
                if (fragment.viewHeights.get(Math.min(fragment.step - 1, fragment.viewHeights.size() - 1)) <= top + fragment.pendingCount * 2) {
                    View child = fragment.childViews.get(Math.min(fragment.step, fragment.viewHeights.size() - 1));
                    int viewType = fragment.viewTypes.get(Math.min(fragment.step, fragment.viewHeights.size() - 1));
                    fragment.reload(viewType, child);
                    fragment.step = Math.min(fragment.step + 1, fragment.viewHeights.size() - 1);
                }
                // 回收上部布局
                if (fragment.viewHeights.get(fragment.sectionIndex) < top - fragment.pendingCount / 2) {
                    int currentIndex = fragment.sectionIndex;
                    fragment.sectionIndex = fragment.sectionIndex + 1;
                    View child = fragment.childViews.get(currentIndex);
                    int viewType = fragment.viewTypes.get(currentIndex);
                    fragment.recycle(viewType, child);
                }
            }
        } // 向上滚动
        else {
            if (top > fragment.pendingCount) {
                // 回收底部布局
                if (fragment.step > 1 && fragment.viewHeights.get(fragment.step - 1) > top + fragment.pendingCount * 3 / 2) {
                    View child = fragment.childViews.get(fragment.step);
                    int viewType = fragment.viewTypes.get(fragment.step);
                    fragment.recycle(viewType, child);
                    fragment.step = fragment.step - 1;
                }
                // 重新加载上部布局
                if (fragment.viewHeights.get(Math.max(fragment.sectionIndex, 0)) >= top - fragment.pendingCount) {
                    View child = fragment.childViews.get(Math.max(fragment.sectionIndex - 1, 0));
                    int viewType = fragment.viewTypes.get(Math.max(fragment.sectionIndex - 1, 0));
                    fragment.reload(viewType, child);
                    fragment.sectionIndex = Math.max(fragment.sectionIndex - 1, 0);
                }
            } else if (top == 0) {
                fragment.sectionIndex = 0;
                fragment.step = 1;
                for (int i = 0; i < fragment.childViews.size(); i++) {
                    if (fragment.viewHeights.get(i) < fragment.pendingCount * 2) {
                        fragment.reload(fragment.viewTypes.get(i), fragment.childViews.get(i));
                    } else {
                        fragment.recycle(fragment.viewTypes.get(i), fragment.childViews.get(i));
                    }
                }
            }
        }
    }
}
