// Stand-in for Umeng social SDK's com.umeng.socialize.sso.UMSsoHandler, the base of the platform
// sign-in (SSO) handlers. A handler is found again by the request code of the platform client's
// activity result (BaseActivity.onActivityResult). No platform client runs here, so no sign-in is
// ever in progress and a result changes nothing: no user is signed in.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	private final int requestCode;

	protected String targetUrl;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** Registers this handler in the shared SocializeConfig */
	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** Result of the platform client's sign-in screen; no sign-in was started here */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
