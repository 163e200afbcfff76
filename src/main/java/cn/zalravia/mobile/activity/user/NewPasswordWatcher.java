package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.MyEditText;

class NewPasswordWatcher implements MyEditText.FilledChangeListener {
	final ModifyPasswordActivity activity;

	NewPasswordWatcher(ModifyPasswordActivity modifypasswordactivity) {
		super();
		activity = modifypasswordactivity;
	}

	@Override
	public void onFilledChanged(boolean filled) {
		if(filled)
		{
			activity.findViewById(R.id.delete_pwd_imageview1).setVisibility(View.VISIBLE);
			// If either other field is empty, the submit view is left unchanged.
			if(!activity.oldPasswordEditText.getText().toString().equals("") && !activity.confirmPasswordEditText.getText().toString().equals(""))
				activity.findViewById(R.id.modify_pwd_imageview).setEnabled(true);
		} else
		{
			activity.findViewById(R.id.delete_pwd_imageview1).setVisibility(View.GONE);
			// An empty new-password field disables submit regardless of the other fields.
			activity.findViewById(R.id.modify_pwd_imageview).setEnabled(false);
		}
	}
}
