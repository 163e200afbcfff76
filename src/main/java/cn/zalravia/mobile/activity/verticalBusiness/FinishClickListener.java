/*
 * Closes VerticalBusinessAction when its finish button is clicked, leaving the screen whatever the
 * web view's back history.
 */
package cn.zalravia.mobile.activity.verticalBusiness;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VerticalBusinessAction activity;

    FinishClickListener(VerticalBusinessAction activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
