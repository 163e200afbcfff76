/*
 * Scrolls the home fragment back to the top and resets its loaded window to top 0 and bottom 1.
 * These are the same values ScrollStateListener sets when the offset reaches 0.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

class ReturnTopClickListener implements View.OnClickListener {
    final GoodsIndexFragment fragment;

    ReturnTopClickListener(GoodsIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.topLoadedIndex = 0;
        fragment.bottomLoadedIndex = 1;
        fragment.scrollView.scrollTo(0, 0);
    }
}
