/*
 * Puts the top-level category adapter back into the activity's result list and hides the back
 * button, which leaves the sub-category view.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final CategorysActivity activity;

    BackClickListener2(CategorysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultList.setAdapter(activity.categoryAdapter);
        activity.backButton.setVisibility(View.GONE);
    }
}
