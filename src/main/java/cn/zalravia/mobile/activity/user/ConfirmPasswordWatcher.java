/*
 * Keeps the modify-password screen's controls in step with the confirm-password field: when that
 * field gains or loses content it shows or hides its delete icon, and it enables the submit view
 * once the old and new fields hold text too.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.MyEditText;

class ConfirmPasswordWatcher implements MyEditText.FilledChangeListener {
	final ModifyPasswordActivity activity;

	ConfirmPasswordWatcher(ModifyPasswordActivity modifypasswordactivity) {
		super();
		activity = modifypasswordactivity;
	}

	@Override
	public void onFilledChanged(boolean filled) {
		if(filled)
		{
			activity.findViewById(R.id.delete_pwd_imageview2).setVisibility(View.VISIBLE);
			// Enabling also needs both other fields non-empty; if either is empty, the submit view
			// is left as it was.
			if(!activity.oldPasswordEditText.getText().toString().equals("") && !activity.newPasswordEditText.getText().toString().equals(""))
				activity.findViewById(R.id.modify_pwd_imageview).setEnabled(true);
		} else
		{
			activity.findViewById(R.id.delete_pwd_imageview2).setVisibility(View.GONE);
			// Clearing this field disables the submit view whatever the other two fields hold.
			activity.findViewById(R.id.modify_pwd_imageview).setEnabled(false);
		}
	}
}
