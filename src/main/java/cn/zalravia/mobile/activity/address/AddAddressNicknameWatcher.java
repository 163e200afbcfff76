/*
 * Shows a short warning toast whenever the add-address nickname field holds more than 4
 * characters. It only warns and leaves the text as typed.
 */
package cn.zalravia.mobile.activity.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class AddAddressNicknameWatcher implements TextWatcher {
	final AddAddressActivity activity;

	AddAddressNicknameWatcher(final AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void afterTextChanged(final Editable s) {
		// This runs after every edit, and the length counts untrimmed characters. So each
		// keystroke past the limit toasts again: a 6-character name toasts at the 5th and again at
		// the 6th character.
		if (s.toString().length() > 4) {
			Toast.makeText(activity, "别名不能超过4个字！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
