/*
 * Click listener that forwards taps on the empty-state view to the activity's onEmptyViewClick.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

class EmptyViewActionListener implements View.OnClickListener {
    final BaseLayoutActivity activity;

    EmptyViewActionListener(BaseLayoutActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public void onClick(View v) {
        activity.onEmptyViewClick();

    }

}
