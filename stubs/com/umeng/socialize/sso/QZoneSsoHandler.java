// Stand-in for Umeng social SDK's QZone handler com.umeng.socialize.sso.QZoneSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	final String appId;
	final String appKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(0x5A03);
		this.appId = appId;
		this.appKey = appKey;
	}
}
