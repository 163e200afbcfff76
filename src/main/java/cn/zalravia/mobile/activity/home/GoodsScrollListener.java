/*
 * Keeps a window of home-page floors with loaded images as the scroll view moves. topLoadedIndex
 * is the first loaded floor, bottomLoadedIndex is the next floor to load, and cumulativeHeights
 * values are compared against the scroll offset. Each scroll event shows or hides at most one
 * floor at each end.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

import cn.zalravia.mobile.view.BesttoneScrollViewPageOne;

/**
 * 首页滚动：预加载将要出现的楼层图片，回收已离开屏幕的楼层图片
 */
class GoodsScrollListener implements BesttoneScrollViewPageOne.ScrollListener {

	final GoodsNewIndexFragment fragment;

	GoodsScrollListener(GoodsNewIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(int left, int top, int oldLeft, int oldTop) {
		int height = fragment.scrollView.getMeasuredHeight();
		// With no floors measured, last is -1 and the listener returns at once.
		int last = fragment.cumulativeHeights.size() - 1;
		if (last < 0) {
			return;
		}
		// 向下滚动
		if (top > oldTop) {
			// 下滑已经超过半屏
			if (top > height / 2) {
				// 预加载下一个楼层
				if (fragment.cumulativeHeights.get(Math.min(fragment.bottomLoadedIndex - 1, last)) <= top + height * 2) {
					// When scrolling down, the next floor loads once the floor before it ends
					// within two screens of the top. With height 1000 and top 600, that floor must
					// end at or above 2600. The index is capped at last.
					int index = Math.min(fragment.bottomLoadedIndex, last);
					fragment.onItemShown(fragment.itemTypes.get(index), fragment.itemViews.get(index));
					fragment.bottomLoadedIndex = Math.min(fragment.bottomLoadedIndex + 1, last);
				}
				// 回收上部楼层
				if (fragment.cumulativeHeights.get(fragment.topLoadedIndex) < top - height / 2) {
					// A floor is unloaded once it ends more than half a screen above the top. With
					// height 1000 and top 1800, a floor ending below 1300 is hidden.
					int index = fragment.topLoadedIndex;
					fragment.topLoadedIndex = fragment.topLoadedIndex + 1;
					fragment.onItemHidden(fragment.itemTypes.get(index), fragment.itemViews.get(index));
				}
			}
		} // 向上滚动
		else {
			// When scrolling up, nothing changes for offsets from 1 to height.
			if (top > height) {
				// 回收底部楼层
				if (fragment.bottomLoadedIndex > 1 && fragment.cumulativeHeights.get(fragment.bottomLoadedIndex - 1) > top + height * 3 / 2) {
					// When scrolling up, the bottom floor is unloaded if the floor before it ends
					// beyond 1.5 screens below the top. The guard keeps bottomLoadedIndex at 1 or
					// more.
					int index = fragment.bottomLoadedIndex;
					fragment.onItemHidden(fragment.itemTypes.get(index), fragment.itemViews.get(index));
					fragment.bottomLoadedIndex = fragment.bottomLoadedIndex - 1;
				}
				// 重新加载上部楼层
				if (fragment.cumulativeHeights.get(Math.max(fragment.topLoadedIndex, 0)) >= top - height) {
					// The floor above reloads once topLoadedIndex's value reaches top minus one
					// screen. At index 0, floor 0 is shown again.
					int index = Math.max(fragment.topLoadedIndex - 1, 0);
					fragment.onItemShown(fragment.itemTypes.get(index), fragment.itemViews.get(index));
					fragment.topLoadedIndex = index;
				}
			} else if (top == 0) {
				// At offset 0 the window resets. With height 1000, floors whose value is under
				// 2000 are shown and the rest are hidden.
				fragment.topLoadedIndex = 0;
				fragment.bottomLoadedIndex = 1;
				for (int i = 0; i < fragment.itemViews.size(); i++) {
					if (fragment.cumulativeHeights.get(i) < height * 2) {
						fragment.onItemShown(fragment.itemTypes.get(i), fragment.itemViews.get(i));
					} else {
						fragment.onItemHidden(fragment.itemTypes.get(i), fragment.itemViews.get(i));
					}
				}
			}
		}
	}
}
