package cn.zalravia.mobile.activity.user;

import cn.com.chinatelecom.account.lib.apk.UserInfo;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class LoginCallback extends HttpResponseCallback {
	final LoginActivity activity;
    final String password;
    final UserInfo userInfo;

	LoginCallback(LoginActivity loginactivity, Class class1, String passwordval, UserInfo userInfoval) {
		super(class1);
		activity = loginactivity;
		password = passwordval;
		userInfo = userInfoval;
	}

	@Override
	public void onFailure(int i, Throwable throwable) {
		activity.hideLoading();
		// Unlike the fast-login callback, a network failure also shows the generic http_fail_msg
		// toast.
		AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
	}

	@Override
	public void onSuccess(HttpBaseResponse httpbaseresponse) {
		activity.hideLoading();
		LoginResponse loginresponse = (LoginResponse)httpbaseresponse;
		// A null response is ignored after the indicator is hidden.
		if(loginresponse != null)
			if(loginresponse.getCode() != null && !loginresponse.getCode().equals(""))
			{
				// EU1010 shows the the_username_not_exist resource and EU1018 the server message.
				// Every other code is logged and shown; there is no separate EU1008 branch here.
				if("EU1010".equals(loginresponse.getCode()))
				{
					AppUtils.showToast(activity, activity.getString(R.string.the_username_not_exist));
				} else
				if("EU1018".equals(loginresponse.getCode()))
				{
					AppUtils.showToast(activity, loginresponse.getMessage());
				} else
				{
					activity.logger.e((new StringBuilder("login message: ")).append(loginresponse.getMessage()).toString());
					AppUtils.showToast(activity, httpbaseresponse.getMessage());
				}
			} else
			{
				// Success is an empty or null code; the password and userInfo given at
				// construction travel on to saveLoginInfo.
				activity.logger.e((new StringBuilder("login message: ")).append(loginresponse.getMessage()).toString());
				LoginActivity.saveLoginInfo(activity, loginresponse, password, userInfo);
			}
	}
}
