/*
 * Releases an account token when run, by passing it to the account SDK's Authorizer and logging
 * the outcome.
 */
package cn.zalravia.mobile.util;

import android.content.Context;

import cn.com.chinatelecom.account.lib.ct.Authorizer;

/**
 * 注销天翼帐号的会员令牌，须在工作线程中运行
 */
public class LogoutTask implements Runnable {

	final String token;
	final Context context;

	public LogoutTask(String token, Context context) {
		this.token = token;
		this.context = context;
	}

	@Override
	public void run() {
		Authorizer authorizer = Authorizer.getInstance(context);
		// A null Authorizer means the SDK is not set up for this context, so the token is left
		// alone and an error is logged.
		if (authorizer == null) {
			AppLogger.getInstance().e("logout: account sdk not initialized");
			return;
		}
		authorizer.eAccountLogout(token);
		AppLogger.getInstance().d("logout: token released");
	}
}
