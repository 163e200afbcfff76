/*
 * Click listener that forwards taps on the error view to the activity's onErrorViewClick.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

class ErrorViewClickListener implements View.OnClickListener {
    final BaseLayoutActivity activity;

    ErrorViewClickListener(BaseLayoutActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public void onClick(View v) {
        activity.onErrorViewClick();

    }

}
