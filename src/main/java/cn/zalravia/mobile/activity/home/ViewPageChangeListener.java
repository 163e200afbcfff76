/*
 * Keeps page indicator dots in step with a ViewPager. On each page selection, the child at the
 * same index is marked selected and all others are cleared; scroll callbacks do nothing.
 */
package cn.zalravia.mobile.activity.home;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * 翻页时切换指示点的选中状态
 */
public class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

    final LinearLayout points;

    public ViewPageChangeListener(LinearLayout points) {
        this.points = points;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes one dot per page, in the same order; a position past the last child leaves no
        // dot selected.
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
