/*
 * Prepares and sends shares through the Umeng social service held by one shared instance.
 * configurePlatforms sets a list of seven platforms and registers the Sina, WeChat, Yixin and QQ
 * handlers. The share methods build content and post it at once, while the set methods only hand
 * content to the service. Each content builder uses shareImg as the image, or the icon_square
 * drawable when shareImg is null. Images and handlers are built on the Activity stored by the most
 * recent getInstance call.
 */
package cn.zalravia.mobile.share;

import android.app.Activity;

import cn.zalravia.mobile.R;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.socialize.yixin.controller.UMYXHandler;
import com.umeng.socialize.yixin.media.YiXinCircleShareContent;
import com.umeng.socialize.yixin.media.YiXinShareContent;

/**
 * 分享面板管理类,需配置的参数 1.WX: 微信 appid, 微信 appsecret; 2.QQ: QQ分享的appId,
 * QQ分享的appKey; 3.Yixin: 易信分享的appId
 * 
 * 
 */
public class ShareBoardManager {
    private SocializeConfig config;
    private UMSocialService socialService;
    /**
     * Single shared instance; every later getInstance call replaces its activity field.
     */
    private static ShareBoardManager instance;
    private final SHARE_MEDIA defaultMedia = SHARE_MEDIA.SINA;
    /**
     * Package-visible so that ShareToastListener can show its Toast on this Activity.
     */
    Activity activity;

    private ShareBoardManager(Activity activity) {
        this.activity = activity;
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    /**
     * Creates the manager only on the first call; later calls keep the same socialService and
     * replace only activity, so handlers built earlier keep the Activity they were built with.
     */
    public static ShareBoardManager getInstance(Activity activity) {
        if (instance == null)
            instance = new ShareBoardManager(activity);
        else
            instance.activity = activity;
        return instance;
    }

    /**
     * Sets the platform list first, then registers every handler through configureSso.
     */
    public void configurePlatforms() {
        socialService.getConfig().setPlatforms(
                SHARE_MEDIA.WEIXIN, 
                SHARE_MEDIA.WEIXIN_CIRCLE, 
                SHARE_MEDIA.SINA, 
                SHARE_MEDIA.YIXIN,
                SHARE_MEDIA.YIXIN_CIRCLE, 
                SHARE_MEDIA.QQ, 
                SHARE_MEDIA.QZONE);
        configureSso();
    }
    
    /**
     * Registers only the WeChat and WeChat circle handlers and leaves the platform list unchanged.
     */
    public void setupWeixinPlatforms() {
        setupWeixin();
    }

    public UMSocialService getSocialService() {
        return socialService;
    }

    public void setSocialService(UMSocialService socialService) {
        this.socialService = socialService;
    }
    
    /**
     * Builds WeChat content, sets it on the service and posts it at once to SHARE_MEDIA.WEIXIN,
     * with a ShareToastListener that shows the result.
     */
    public void shareWeixin(String shareTitle, String shareUrl, String shareContent, String shareImg){
    	WeiXinShareContent weixinContent = new WeiXinShareContent();
    	weixinContent.setShareContent(shareContent);
    	weixinContent.setTitle(shareTitle);
    	weixinContent.setTargetUrl(shareUrl);
    	// A null shareImg falls back to the icon_square drawable; a non-null value is passed to
    	// UMImage as a String.
    	if(shareImg == null) {
    		weixinContent.setShareImage(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		weixinContent.setShareImage(new UMImage(activity, shareImg));
    	}
    	socialService.setShareMedia(weixinContent);
        socialService.postShare(activity, SHARE_MEDIA.WEIXIN, new ShareToastListener(this));
    }

    /**
     * Same steps as shareWeixin for the WeChat circle, reporting the result through
     * ShareToastCircleListener.
     */
    public void shareWeixinCircle(String shareTitle, String shareUrl, String shareContent, String shareImg){
    	CircleShareContent circleMedia = new CircleShareContent();
    	circleMedia.setShareContent(shareContent);
    	circleMedia.setTitle(shareTitle);
        circleMedia.setTargetUrl(shareUrl);
        if(shareImg == null) {
        	circleMedia.setShareImage(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		circleMedia.setShareImage(new UMImage(activity, shareImg));
    	}
        socialService.setShareMedia(circleMedia);
        socialService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareToastCircleListener(this));
    }

    /**
     * Unlike the other share methods, it stops after setShareMedia, so nothing is posted from
     * here.
     */
    public void shareSina(String shareTitle, String shareUrl, String shareContent, String shareImg) {
		SinaShareContent sinaContent = new SinaShareContent();
		if(shareImg == null) {
			sinaContent.setShareImage(new UMImage(activity, R.drawable.icon_square));
		} else {
			sinaContent.setShareImage(new UMImage(activity, shareImg));
		}
		// Content and url are joined with no separator; for example, "abc" and "/x" give "abc/x".
		sinaContent.setShareContent(shareContent + shareUrl);
		socialService.setShareMedia(sinaContent);
	}
	
    /**
     * Sina gets its handler through the config, while the others register themselves with
     * addToSocialSDK.
     */
    private void configureSso() {
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        setupWeixin();
        setupYixin();
        setupQQ();
    }

    /**
     * Two handlers with the same credentials; the second, marked with setToCircle(true), covers
     * the circle platform.
     */
    private void setupWeixin() {
        // 添加微信
        UMWXHandler wxHandler = new UMWXHandler(activity, "YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, "YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void setupYixin() {
        // 添加易信
        UMYXHandler yixinHandler = new UMYXHandler(activity, "YOUR_YIXIN_APP_ID");
        // The loading dialog is turned off for this Yixin handler only; the circle handler keeps
        // its default.
        yixinHandler.enableLoadingDialog(false);
        yixinHandler.setTargetUrl("http://www.umeng.com");
        yixinHandler.addToSocialSDK();
        // 添加易信朋友圈
        UMYXHandler yixinChicleHandler = new UMYXHandler(activity,
                "YOUR_YIXIN_APP_ID");
        // setToCircle(true) makes this second handler the Yixin circle one.
        yixinChicleHandler.setToCircle(true);
        yixinChicleHandler.addToSocialSDK();
    }

    private void setupQQ() {
        // 添加QQ,QZone平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
                activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Only the QQ handler gets a target url here; the QZone handler is registered without one.
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Only sets WeChat content on the service; no post happens here.
     */
    public void setWeixinContent(String shareTitle, String shareUrl, String shareContent, String shareImg) {
        // 配置微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        if(shareImg == null) {
        	weixinContent.setShareImage(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		weixinContent.setShareImage(new UMImage(activity, shareImg));
    	}
        socialService.setShareMedia(weixinContent);
    }
    
    /**
     * Same as setWeixinContent for the WeChat circle, with the image set before the target url.
     */
    public void setWeixinCircleContent(String shareTitle, String shareUrl, String shareContent, String shareImg) {
        // 配置微信朋友圈
        CircleShareContent weixinCircleContent = new CircleShareContent();
        weixinCircleContent.setShareContent(shareContent);
        weixinCircleContent.setTitle(shareTitle);
        if(shareImg == null) {
        	weixinCircleContent.setShareImage(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		weixinCircleContent.setShareImage(new UMImage(activity, shareImg));
    	}
        weixinCircleContent.setTargetUrl(shareUrl);
        socialService.setShareMedia(weixinCircleContent);
    }
    
    /**
     * Yixin content, built the same way, with no post.
     */
    public void setYixinContent(String shareTitle, String shareUrl, String shareContent, String shareImg) {
        // 配置易信
        YiXinShareContent yixinContent = new YiXinShareContent();
        yixinContent.setShareContent(shareContent);
        yixinContent.setTitle(shareTitle);
        if(shareImg == null) {
        	yixinContent.setShareImage(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		yixinContent.setShareImage(new UMImage(activity, shareImg));
    	}
        yixinContent.setTargetUrl(shareUrl);
        socialService.setShareMedia(yixinContent);
    }

    /**
     * Yixin circle content, built the same way, with no post.
     */
    public void setYixinCircleContent(String shareTitle, String shareUrl, String shareContent, String shareImg) {
        // 配置易信朋友圈
        YiXinCircleShareContent yixinCircleContent = new YiXinCircleShareContent();
        yixinCircleContent.setShareContent(shareContent);
        yixinCircleContent.setTitle(shareTitle);
        if(shareImg == null) {
        	yixinCircleContent.setShareImage(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		yixinCircleContent.setShareImage(new UMImage(activity, shareImg));
    	}
        yixinCircleContent.setTargetUrl(shareUrl);
        socialService.setShareMedia(yixinCircleContent);
    }
    
    /**
     * QQ content takes its image through setShareMedia rather than setShareImage.
     */
    public void setQQContent(String shareTitle, String shareUrl, String shareContent, String shareImg) {
        // 配置QQ分享
        QQShareContent qqContent = new QQShareContent();
        qqContent.setShareContent(shareContent);
        qqContent.setTitle(shareTitle);
        if(shareImg == null) {
        	qqContent.setShareMedia(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		qqContent.setShareMedia(new UMImage(activity, shareImg));
    	}
        qqContent.setTargetUrl(shareUrl);
        socialService.setShareMedia(qqContent);
    }
    
    /**
     * QZone content also takes its image through setShareMedia, with no post.
     */
    public void setQZoneContent(String shareTitle, String shareUrl, String shareContent, String shareImg) {
    	QZoneShareContent qzone = new QZoneShareContent();
    	qzone.setShareContent(shareContent);
    	qzone.setTargetUrl(shareUrl);
    	qzone.setTitle(shareTitle);
        if(shareImg == null) {
        	qzone.setShareMedia(new UMImage(activity, R.drawable.icon_square));
    	} else {
    		qzone.setShareMedia(new UMImage(activity, shareImg));
    	}
        socialService.setShareMedia(qzone);
    }

}
