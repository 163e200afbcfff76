// Stand-in for Umeng social SDK's QQ sign-in/share handler com.umeng.socialize.sso.UMQQSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	final String appId;
	final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(0x5A02);
		this.appId = appId;
		this.appKey = appKey;
	}
}
