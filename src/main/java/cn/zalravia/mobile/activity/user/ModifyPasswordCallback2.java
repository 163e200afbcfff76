package cn.zalravia.mobile.activity.user;

import android.app.Activity;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

class ModifyPasswordCallback2 extends HttpResponseCallback {
	final ModifyPasswordActivity activity;

	ModifyPasswordCallback2(ModifyPasswordActivity modifypasswordactivity1, Class class1) {
		super(class1);
		activity = modifypasswordactivity1;
	}

	@Override
	public void onFailure(int i, Throwable throwable) {
		// Failure only hides the indicator; no message is shown.
		activity.hideLoading();
	}

	@Override
	public void onSuccess(HttpBaseResponse httpbaseresponse) {
		activity.hideLoading();
		if(httpbaseresponse != null)
			if(httpbaseresponse.getCode() != null && !httpbaseresponse.getCode().equals("")){
				// EU1008 shows the server message and EU1015 the the_password_digit_is_not_enough
				// resource; any other code is logged and its message shown.
				if("EU1008".equals(httpbaseresponse.getCode())) {
					AppUtils.showToast(activity, httpbaseresponse.getMessage());
				}else if("EU1015".equals(httpbaseresponse.getCode())){
					AppUtils.showToast(activity, activity.getString(R.string.the_password_digit_is_not_enough));
				}else{
					activity.logger.e((new StringBuilder("login message: ")).append(httpbaseresponse.getMessage()).toString());
					AppUtils.showToast(activity, httpbaseresponse.getMessage());
				}
			}else{
				activity.logger.e((new StringBuilder("login message: ")).append(httpbaseresponse.getMessage()).toString());

				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.setMessage(activity.getString(R.string.modify_password_success));
				// Touching outside does not dismiss the dialog, so it can close only through its
				// positive button or the cancel listener.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setPositiveButton(new DialogOkClickListener(this, dialog));
				dialog.setCancelListener(new DialogCancelListener(this, dialog));
				dialog.show();
				// The result is set while the dialog is still showing; setResult alone does not
				// close the activity.
				activity.setResult(Activity.RESULT_OK);
			}
	}
}
