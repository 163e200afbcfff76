/*
 * Click listener that only calls PayByAnotherActivity.onPageShow, whatever view was clicked.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

class PayByAnotherClickListener implements View.OnClickListener {

    final PayByAnotherActivity activity;

    PayByAnotherClickListener(final PayByAnotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onPageShow();
    }
}
