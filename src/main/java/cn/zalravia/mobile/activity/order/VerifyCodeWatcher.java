package cn.zalravia.mobile.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeWatcher implements TextWatcher {
    VerifyCodeWatcher(CommitOrderSelfActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        if (editable.toString().trim().length() == 4) {
            this.activity.codeVerified = true;
            this.activity.updateSubmitState();
        } else if (this.activity.codeVerified) {
            this.activity.codeVerified = false;
            this.activity.updateSubmitState();
        } else {
            this.activity.codeVerified = false;
        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    final CommitOrderSelfActivity activity;
}
