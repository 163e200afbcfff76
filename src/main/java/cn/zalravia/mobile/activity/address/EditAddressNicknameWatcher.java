/*
 * Shows a short warning toast whenever the edit-address nickname field holds more than 4
 * characters. It leaves the text as typed, and validateInput rejects an over-long tag on save.
 */
package cn.zalravia.mobile.activity.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class EditAddressNicknameWatcher implements TextWatcher {
	final EditAddressActivity activity;

	EditAddressNicknameWatcher(final EditAddressActivity editAddressActivity) {
		this.activity = editAddressActivity;
	}

	public void onTextChanged(final CharSequence charsequence, final int i,
			final int j, final int k) {
	}

	public void beforeTextChanged(final CharSequence charsequence,
			final int i, final int j, final int k) {
	}

	/**
	 * Counts untrimmed characters, so a name with spaces can toast here yet pass validateInput,
	 * which trims first. For example, " ab   " has 6 characters and toasts, but trims to 2.
	 */
	public void afterTextChanged(final Editable editable) {
		if (editable.toString().length() > 4)
			Toast.makeText(activity, "别名不能超过4个字！",
					Toast.LENGTH_SHORT).show();
	}
}
