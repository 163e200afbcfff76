/*
 * Sends the trimmed input text as a profile update, choosing the field by the activity's type.
 * Type 1 updates the nickname and type 2 the real name, each only when the text is not empty.
 */
package cn.zalravia.mobile.activity.user;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.util.AppUtils;

class ModifyInfoClickListener implements android.view.View.OnClickListener {
	final ModifyUserInformationActivity activity;

	ModifyInfoClickListener(ModifyUserInformationActivity modifyuserinformationactivity) {
		super();
		activity = modifyuserinformationactivity;
	}

	@Override
	public void onClick(View view) {
		String value = activity.inputEditText.getText().toString().trim();
		// Empty input only shows a prompt toast, and any type other than 1 or 2 is ignored.
		if(activity.type == 1)
			if(TextUtils.isEmpty(value))
				AppUtils.showToast(activity, "请输入昵称！");
			else
				activity.updateInfo(1, value);
		else
		if(activity.type == 2)
			if(TextUtils.isEmpty(value))
				AppUtils.showToast(activity, "请输入真实姓名！");
			else
				activity.updateInfo(2, value);
	}
}
