/*
 * Click handler that closes the given result activity by calling finish on it when its view is
 * tapped.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ResultMagicActivity activity;
    CloseClickListener(ResultMagicActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
