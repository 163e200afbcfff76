/*
 * Forwards any click on its view to the bound fragment's action handler.
 */
package cn.zalravia.mobile.activity;

import android.view.View;

class FragmentActionListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentActionListener(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onActionClick();
    }

}
