// Stand-in for Umeng social SDK's WeChat handler com.umeng.socialize.weixin.controller.UMWXHandler
// (WeChat friends, or Moments when set to circle).
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	final String appId;
	final String appSecret;
	boolean toCircle;

	public UMWXHandler(Activity activity, String appId, String appSecret) {
		super(0x5A04);
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
