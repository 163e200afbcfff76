/*
 * Opens the message centre from the home page, sending the user to login instead when the app
 * holds no user session.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.message.MessageCentreListActivity;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 首页消息按钮：未登录先登录，否则进入消息中心
 */
class MessageCenterClickListener implements View.OnClickListener {

	final GoodsNewIndexFragment fragment;

	MessageCenterClickListener(GoodsNewIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A null session is treated as logged out.
		if (fragment.getApp().getUserSession() == null) {
			AppUtils.redirectToLogin(fragment);
		} else {
			fragment.startActivity(new Intent(fragment.getActivity(),
					MessageCentreListActivity.class));
		}
	}
}
