// Stand-in for the common part of Umeng social SDK's share contents (WeiXinShareContent,
// QQShareContent and the others): text, title, target URL and image of a share.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	String shareContent;
	String title;
	String targetUrl;
	UMImage image;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setShareMedia(UMImage image) {
		this.image = image;
	}
}
