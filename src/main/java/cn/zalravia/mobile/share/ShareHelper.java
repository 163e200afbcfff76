/*
 * Shares content through ShareBoardManager. It reuses one ShareHelper, configures the platforms,
 * opens the share board on the calling activity, then sets title, link, text and image for each
 * supported platform.
 */
package cn.zalravia.mobile.share;

import android.app.Activity;
import android.content.Context;

public class ShareHelper {
	/** 分享管理对象 */
	private static ShareHelper instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	/**
	 * 统一分享
	 * 
	 * @param context
	 *            调用分享的页面，须为Activity
	 * @param shareTitle
	 *            分享标题
	 * @param shareUrl
	 *            分享网址
	 * @param shareContent
	 *            分享内容
	 * @param shareImg
	 *            网络分享图片
	 * @param shareImgPath
	 *            本地分享图片路径
	 */
	public void share(Context context, String shareTitle, String shareUrl,
			String shareContent, String shareImg, String shareImgPath) {
		// The context is cast to Activity both here and below, so passing any other Context throws
		// ClassCastException.
		ShareBoardManager shareBoardInstance = ShareBoardManager
				.getInstance((Activity) context);
		// Platforms are configured before the board is opened so the board opens with them already
		// set up.
		shareBoardInstance.configurePlatforms();
		shareBoardInstance.getSocialService().openShare((Activity) context,
				false);
		// 设置分享内容
		shareBoardInstance.setWeixinContent(shareTitle, shareUrl, shareContent,
				shareImg);
		shareBoardInstance.setWeixinCircleContent(shareContent, shareUrl,
				shareContent, shareImg);
		shareBoardInstance.setYixinContent(shareTitle, shareUrl, shareContent,
				shareImg);
		shareBoardInstance.setYixinCircleContent(shareTitle, shareUrl,
				shareContent, shareImg);
		// Sina receives the local image path, while every other platform here receives the network
		// image.
		shareBoardInstance.shareSina(shareTitle, shareUrl, shareContent,
				shareImgPath);
		shareBoardInstance.setQQContent(shareTitle, shareUrl, shareContent,
				shareImg);
		shareBoardInstance.setQZoneContent(shareTitle, shareUrl, shareContent,
				shareImg);
	}

}
