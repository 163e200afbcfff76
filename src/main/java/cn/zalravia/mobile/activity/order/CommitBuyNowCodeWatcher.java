/*
 * Keeps invitationRequired true exactly while the trimmed code text is four characters long. It
 * calls onAddressChanged on every edit that leaves it at that length, and once when it leaves it.
 */
package cn.zalravia.mobile.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

class CommitBuyNowCodeWatcher implements TextWatcher {
	final CommitBuyNowActivity activity;
	CommitBuyNowCodeWatcher(CommitBuyNowActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable paramEditable) {
		if (paramEditable.toString().trim().length() == 4) {
			activity.invitationRequired = true;
			this.activity.onAddressChanged();
		} else if (activity.invitationRequired) {
			
			activity.invitationRequired = false;
			this.activity.onAddressChanged();
		}else {
			activity.invitationRequired = false;
		}
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}
}
