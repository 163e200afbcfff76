/*
 * Forwards any click on its view to the bound fragment's refresh handler.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

class FragmentRefreshListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentRefreshListener(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefreshClick();
    }

}
