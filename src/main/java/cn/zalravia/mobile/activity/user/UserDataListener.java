package cn.zalravia.mobile.activity.user;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class UserDataListener implements SocializeListeners.UMDataListener {
	final FastLoginFragment fragment;
    final String wxUid;
    final SHARE_MEDIA media;
    final String accessToken;

	UserDataListener(FastLoginFragment fastloginfragment, String wxUidval, SHARE_MEDIA mediaval, String accessTokenval) {
		super();
		fragment = fastloginfragment;
		wxUid = wxUidval;
		media = mediaval;
		accessToken = accessTokenval;
	}

	@Override
	public void onComplete(int statusCode, Map<String, Object> map) {
		// Only status 200 with a non-null map proceeds; any other result hides the indicator and
		// logs the status code.
		if(statusCode == 200 && map != null){
			fragment.hideLoading();
			// String.valueOf turns a missing key into the text "null" rather than a null
			// reference.
			String uid = String.valueOf(map.get("uid"));
			fragment.logger.d("uid:"+uid);
			fragment.logger.d("wxUid:"+wxUid);
			// The cast requires the token value to be a String or absent.
			String access_token = (String) map.get("access_token");
			// QQ sends the map's uid, token and openid, and SINA sends no openid. WEIXIN sends the
			// stored wxUid and accessToken with the map's openid. Any other platform hides the
			// indicator without a login call.
			if(media == SHARE_MEDIA.QQ){
				String openid = String.valueOf(map.get("openid"));
				fragment.loginWithThirdParty(uid, access_token, media, openid);
			} else if(media == SHARE_MEDIA.SINA){
				fragment.loginWithThirdParty(uid, access_token, media, null);
			} else if(media == SHARE_MEDIA.WEIXIN){
				String openid = String.valueOf(map.get("openid"));
				fragment.loginWithThirdParty(wxUid, accessToken, media, openid);
			}
		} else {
			fragment.hideLoading();
			Log.d("TestData","发生错误："+statusCode);
		}
	}

	@Override
	public void onStart() {
	}
}
