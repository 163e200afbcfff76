package cn.zalravia.mobile.activity;

import android.view.View;

class HeaderLeftClickListener implements View.OnClickListener {
    final BaseLayoutActivity activity;

    HeaderLeftClickListener(BaseLayoutActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public void onClick(View v) {
        activity.onHeaderLeftClick();

    }

}
