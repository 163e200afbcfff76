package cn.zalravia.mobile.activity.user;

import android.app.Activity;
import android.content.Intent;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class ModifyInfoCallback extends HttpResponseCallback {
	final ModifyUserInformationActivity activity;
    final String value;

	ModifyInfoCallback(ModifyUserInformationActivity modifyuserinformationactivity, Class class1, String valueval) {
		super(class1);
		activity = modifyuserinformationactivity;
		value = valueval;
	}

	@Override
	public void onFailure(int i, Throwable throwable) {
		// The base class failure handling runs before the indicator is hidden and the toast shown.
		super.onFailure(i, throwable);
		activity.hideLoading();
		AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
	}

	@Override
	public void onSuccess(HttpBaseResponse httpbaseresponse) {
		activity.hideLoading();
		// Success is decided by isSuccess() here, not by an empty code as in the login callbacks.
		if(httpbaseresponse.isSuccess())
		{
			Intent intent = new Intent();
			intent.putExtra("extra_obj", value);
			// setResult must come before finish so the caller receives the value.
			activity.setResult(Activity.RESULT_OK, intent);
			AppUtils.showToast(activity, "设置成功");
			activity.finish();
		} else
		{
			AppUtils.showToast(activity, httpbaseresponse.getMessage());
		}
	}
}
