// Stand-in for Umeng social SDK's platform enum com.umeng.socialize.bean.SHARE_MEDIA
// (the platforms the app shares to and signs in with).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, YIXIN, YIXIN_CIRCLE
}
