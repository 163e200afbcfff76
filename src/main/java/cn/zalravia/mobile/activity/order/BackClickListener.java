/*
 * Click listener that finishes RulesMessageActivity, closing the rules screen.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final RulesMessageActivity activity;

    BackClickListener(RulesMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();
    }
}
