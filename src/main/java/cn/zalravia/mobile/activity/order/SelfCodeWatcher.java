/*
 * Watches the pickup invitation-code field and updates the activity's invitationRequired flag
 * after each edit.
 */
package cn.zalravia.mobile.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 提货地址邀请码
 */
class SelfCodeWatcher implements TextWatcher {

    final CommitActionSelfActivity activity;

    SelfCodeWatcher(CommitActionSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A trimmed length of exactly 4 sets the flag and calls onAddressChanged. Leaving that
        // state, for example by deleting down to 3 characters, clears the flag and calls it once
        // more. Other edits keep the flag false without calling it.
        if (s.toString().trim().length() == 4) {
            activity.invitationRequired = true;
            activity.onAddressChanged();
        } else if (activity.invitationRequired) {
            activity.invitationRequired = false;
            activity.onAddressChanged();
        } else {
            activity.invitationRequired = false;
        }
    }
}
