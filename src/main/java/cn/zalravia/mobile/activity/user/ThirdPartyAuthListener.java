package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ThirdPartyAuthListener implements SocializeListeners.UMAuthListener {
	final FastLoginFragment fragment;

	ThirdPartyAuthListener(FastLoginFragment fastloginfragment) {
		super();
		fragment = fastloginfragment;
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		fragment.logger.e((new StringBuilder("onCancel")).append(".........").toString());
		fragment.hideLoading();
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
		fragment.logger.e((new StringBuilder("onComplete")).append(".........").toString());
		String s1;
		// Both values are read null-safely, so a null bundle falls into the failure branch instead
		// of throwing.
		String s = bundle != null ? bundle.getString("uid") : null;
		s1 = bundle != null ? bundle.getString("access_token") : null;
		// Only uid is required; access_token may still be null. For example, a bundle with uid ""
		// and token "t" takes the failure branch.
		if(null != bundle && !TextUtils.isEmpty(s)){
			fragment.handleThirdPartyLogin(share_media, s, s1);
			// The loading indicator is not hidden on this path.
			Toast.makeText(fragment.getActivity(), (new StringBuilder("授权成功.")).toString(), Toast.LENGTH_SHORT).show();
		} else {
			fragment.hideLoading();
			Toast.makeText(fragment.getActivity(), (new StringBuilder("授权失败")).toString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(SocializeException socializeexception, SHARE_MEDIA share_media) {
		// Errors are logged at debug level and the stack trace is printed before the indicator is
		// hidden.
		fragment.logger.d((new StringBuilder(" login fail: ")).append(socializeexception.getMessage()).toString());
		socializeexception.printStackTrace();
		fragment.hideLoading();
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {
		fragment.logger.e((new StringBuilder("onStart")).append(".........").toString());
	}
}
