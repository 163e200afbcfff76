/*
 * Header click listener that sends the activity back when the header's left image is clicked.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

import cn.zalravia.mobile.R;

class HeaderBackClickListener implements View.OnClickListener {
    final BaseLayoutActivity activity;

    HeaderBackClickListener(BaseLayoutActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId()) {
        case R.id.top_head_left_imageView:
            activity.goBack();
            break;
        }

    }

}
