/*
 * Handles messages for OwnFragment: what 0 shows the loading indicator, what 1 hides it and
 * refreshes the user info, and any other value is ignored.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Handler;
import android.os.Message;

class OwnFragmentHandler extends Handler {
    final OwnFragment fragment;

    OwnFragmentHandler(OwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                fragment.showLoading();
                break;
            case 1:
                fragment.hideLoading();
                fragment.refreshUserInfo();
                break;
            default:
                break;
        }
    }
}
