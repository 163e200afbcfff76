// Stand-in for Umeng social SDK's com.umeng.socialize.controller.UMSocialService. There are no
// share or sign-in clients and no Umeng server here: a share is reported to its listener as not done
// (status NOT_SENT); on the share board the user picks the first platform set, whose share is not
// done either and is reported as the SDK reports a board share, by its toast; a sign-in reports an
// error (no platform client to sign in with), a user-data request reports that nobody is signed
// in, and removing an authorization reports success since no platform account is held.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	/** Status of a share that was not sent: no client for the platform */
	public static final int NOT_SENT = -1;

	private static final int OK = 200;

	/** Status of a user-data request when nobody is signed in */
	private static final int NOT_SIGNED_IN = -101;

	private final SocializeEntity entity;

	private BaseShareContent shareMedia;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** The content the next share sends */
	public void setShareMedia(BaseShareContent content) {
		shareMedia = content;
	}

	/**
	 * Opens the share board. Once the caller has set the content, the user picks the first platform; the SDK
	 * toasts the result of a board share (the app never turns that toast off): here, not sent
	 */
	public void openShare(final Activity activity, boolean forceLogin) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				postShare(activity, getConfig().getPlatforms().get(0), new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
						Toast.makeText(activity, eCode == OK ? "分享成功" : "分享失败 [" + eCode + "]", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/** Closes the share board: none is open here */
	public void dismissShareBoard() {
	}

	public void postShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, NOT_SENT, entity);
		}
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(OK, entity);
		}
	}

	/** Signs in through the platform's client: there is none here */
	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		if (listener != null) {
			listener.onStart(platform);
			listener.onError(new SocializeException("no " + platform + " client to sign in with"), platform);
		}
	}

	/** The signed-in platform user's data: nobody is signed in */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(NOT_SIGNED_IN, null);
		}
	}
}
