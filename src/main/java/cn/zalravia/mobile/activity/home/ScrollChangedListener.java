/*
 * Scroll observer for GoodsIndexFragment that shows its return-to-top view once the scroll view
 * passes one and a quarter screen heights, and hides it otherwise.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.zalravia.mobile.util.ScreenUtils;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    final GoodsIndexFragment fragment;

    ScrollChangedListener(GoodsIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // Multiplying before dividing keeps the quarter: on a 1920-pixel screen the threshold is
        // 1920*5/4 = 2400, so the view appears from scrollY 2401.
        if (fragment.scrollView.getScrollY() > ScreenUtils.getScreenHeight(fragment.getActivity()) * 5 / 4) {
            fragment.returnTopView.setVisibility(View.VISIBLE);
        } else {
            fragment.returnTopView.setVisibility(View.GONE);
        }
    }
}
