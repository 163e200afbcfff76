// Stand-in for Umeng social SDK's Sina Weibo sign-in handler com.umeng.socialize.sso.SinaSsoHandler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(0x5A01);
	}
}
