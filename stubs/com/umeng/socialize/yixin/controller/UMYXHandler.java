// Stand-in for Umeng social SDK's YiXin handler com.umeng.socialize.yixin.controller.UMYXHandler
// (YiXin friends, or the YiXin circle when set to circle).
package com.umeng.socialize.yixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMYXHandler extends UMSsoHandler {
	final String appId;
	boolean toCircle;
	boolean loadingDialog = true;

	public UMYXHandler(Activity activity, String appId) {
		super(0x5A05);
		this.appId = appId;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void enableLoadingDialog(boolean enable) {
		this.loadingDialog = enable;
	}
}
