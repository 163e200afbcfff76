/*
 * Passes the selected page index to the activity so it can update its page indicator.
 */
package cn.zalravia.mobile.activity.picture;

import android.support.v4.view.ViewPager;

class PicturePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BrowserPictureActivity activity;

    PicturePageChangeListener(BrowserPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Called for each page change, whether from a swipe or a programmatic change.
        activity.updatePageIndicator(position);
    }
}
