/*
 * Watches a code input on CommitOrderSelfActivity: reaching exactly four trimmed characters sets
 * invitationRequired and calls onAddressChanged, and leaving four characters clears the flag and
 * calls it once more, while other edits only keep the flag false.
 */
package cn.zalravia.mobile.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeWatcher implements TextWatcher {
    VerifyCodeWatcher(CommitOrderSelfActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        // Example: typing "12345" after "1234" clears the flag and triggers one refresh.
        if (editable.toString().trim().length() == 4) {
            this.activity.invitationRequired = true;
            this.activity.onAddressChanged();
        } else if (this.activity.invitationRequired) {
            this.activity.invitationRequired = false;
            this.activity.onAddressChanged();
        } else {
            this.activity.invitationRequired = false;
        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    final CommitOrderSelfActivity activity;
}
