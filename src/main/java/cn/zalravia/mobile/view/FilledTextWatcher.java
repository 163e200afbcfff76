package cn.zalravia.mobile.view;

import android.text.Editable;
import android.text.TextWatcher;

// 告诉MyEditText的监听者输入框是否已填写
class FilledTextWatcher implements TextWatcher {
	final MyEditText editText;

	FilledTextWatcher(MyEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The listener may still be unset, because MyEditText attaches this watcher in its
		// constructors before setListener can be called.
		if (editText.listener != null) {
			// Reported after every edit, not only when the filled state changes, e.g. typing "a"
			// then "ab" reports true twice.
			editText.listener.onFilledChanged(s.length() > 0);
		}
	}
}
