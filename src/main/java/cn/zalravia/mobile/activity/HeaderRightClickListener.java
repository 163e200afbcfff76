package cn.zalravia.mobile.activity;

import android.view.View;

class HeaderRightClickListener implements View.OnClickListener {
    final BaseLayoutActivity activity;

    HeaderRightClickListener(BaseLayoutActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public void onClick(View v) {
        activity.onHeaderRightClick();

    }

}
