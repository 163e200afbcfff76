// Stand-in for Umeng social SDK's share image com.umeng.socialize.media.UMImage, made from a
// drawable resource or an image URL/path.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	final int resId;
	final String url;

	public UMImage(Context context, int resId) {
		this.resId = resId;
		this.url = null;
	}

	public UMImage(Context context, String url) {
		this.resId = 0;
		this.url = url;
	}
}
