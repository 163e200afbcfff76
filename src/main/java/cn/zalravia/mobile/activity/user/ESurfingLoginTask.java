/*
 * Runs the activity authorizer's eSurfingLogin on a background thread and reports the outcome on
 * the main thread. onPreExecute shows loading, and doInBackground returns whatever the call
 * yields. onPostExecute shows a toast and hides loading in every case except success, where
 * LoginActivity.handleAuthResult is called instead.
 */
package cn.zalravia.mobile.activity.user;

import android.os.AsyncTask;

import cn.com.chinatelecom.account.exception.TelecomAccountException;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.zalravia.mobile.util.AppUtils;

class ESurfingLoginTask extends AsyncTask {
	final LoginActivity activity;
    final int accountType;

	ESurfingLoginTask(LoginActivity loginactivity, int nAccountType) {
		super();
		activity = loginactivity;
		accountType = nAccountType;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return activity.authorizer.eSurfingLogin(accountType, 3);
	}

	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// The result is sorted by type: null, a TelecomAccountException object, or anything else
		// cast to AuthResult.
		if(obj != null){
			if(obj instanceof TelecomAccountException){
				TelecomAccountException authResult;
				authResult = (TelecomAccountException)obj;
				AppUtils.showToast(activity, "天翼帐号接口错误，请检查天翼帐号和系统的配置！");
				activity.hideLoading();
			} else {
				AuthResult authResult = (AuthResult)obj;
				// A result code of 0 means success. Any other code is shown as code, a bar and the
				// description, for example "5|timeout".
				if(authResult.result == 0)
				{
					LoginActivity.handleAuthResult(activity, authResult);
					AppUtils.showToast(activity, "授权成功");
				} else
				{
					String authMessage = (new StringBuilder(authResult.result+"|")).append(authResult.errorDescription).toString();
					AppUtils.showToast(activity, authMessage);
					activity.hideLoading();
				}
			}
		} else
		{
			AppUtils.showToast(activity, "authResult is null");
			activity.hideLoading();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}
}
