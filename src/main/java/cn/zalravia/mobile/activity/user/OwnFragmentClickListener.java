/*
 * Click handler for OwnFragment views that sends a user with no session to the login screen and
 * otherwise does nothing.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.util.AppUtils;

class OwnFragmentClickListener implements View.OnClickListener {

    final OwnFragment fragment;

    OwnFragmentClickListener(OwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (fragment.getApp().getUserSession() == null) {
            AppUtils.redirectToLogin(fragment);
        }
    }
}
