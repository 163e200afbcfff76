package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LoginResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class FastLoginCallback2 extends HttpResponseCallback {
	final FastLoginFragment fragment;
    final String username;

	FastLoginCallback2(FastLoginFragment fastloginfragment1, Class class1, String usernameval) {
		super(class1);
		fragment = fastloginfragment1;
		username = usernameval;
	}

	@Override
	public void onFailure(int i, Throwable throwable) {
		// Failure only dismisses the loading indicator; no message is shown to the user.
		fragment.hideLoading();
	}

	@Override
	public void onSuccess(HttpBaseResponse httpbaseresponse) {
		fragment.hideLoading();
		// The cast requires the delivered response to be a LoginResponse.
		LoginResponse loginresponse = (LoginResponse)httpbaseresponse;
		// A null response does nothing further once the indicator is hidden.
		if(loginresponse != null)
			if(loginresponse.getCode() != null && !loginresponse.getCode().equals(""))
			{
				// EU1010 shows the the_username_not_exist string resource, EU1008 a fixed message,
				// and EU1018 the server's own message. Any other code is logged and its message
				// shown.
				if("EU1010".equals(loginresponse.getCode()))
				{
					AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.the_username_not_exist));
				} else
				if("EU1008".equals(loginresponse.getCode()))
				{
					AppUtils.showToast(fragment.getActivity(), "密码输入错误");
				} else
				if("EU1018".equals(loginresponse.getCode()))
				{
					AppUtils.showToast(fragment.getActivity(), loginresponse.getMessage());
				} else
				{
					fragment.logger.e((new StringBuilder("login message: ")).append(loginresponse.getMessage()).toString());
					AppUtils.showToast(fragment.getActivity(), httpbaseresponse.getMessage());
				}
			} else
			{
				// Only an empty code reaches here, e.g. getCode() returning "" or null; the
				// message is logged even on success.
				fragment.logger.e((new StringBuilder("login message: ")).append(loginresponse.getMessage()).toString());
				FastLoginFragment.onLoginSuccess(fragment, loginresponse, username);
			}
	}
}
