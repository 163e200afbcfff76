/*
 * Click handler that closes the filter screen by passing the click to the back action of the
 * filter fragment's activity context.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final FilterFragment fragment;

    CancelClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivityContext().onBackPressed();
    }
}
