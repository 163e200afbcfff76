/*
 * Handles the result screen's back button: if the main activity is not running, it starts it at
 * tab position 0 and finishes this screen; otherwise it performs a normal back.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.util.AppUtils;

class ResultBackListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    ResultBackListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isActivityRunning(fragment, MainActivity.class)) {
            Intent intent = new Intent(fragment, MainActivity.class);
            intent.putExtra("extra_pos", 0);
            fragment.startActivity(intent);
            fragment.finish();
        } else {
            fragment.getActivityContext().onBackPressed();
        }
    }
}
