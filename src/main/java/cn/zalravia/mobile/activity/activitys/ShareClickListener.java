/*
 * Opens the share flow when the header's top-right image is clicked. It passes the title, link and
 * shake text from string resources, plus the same image address literal twice.
 */
package cn.zalravia.mobile.activity.activitys;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.share.ShareHelper;

class ShareClickListener implements View.OnClickListener {
	private final ShakeGetCouponActivity activity;

	ShareClickListener(ShakeGetCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.getInstance().share(activity,
			activity.getResources().getString(R.string.share_app_title),
			activity.getResources().getString(R.string.share_app_url),
			activity.getResources().getString(R.string.shake_share_content),
				"http://img.shop.example/group1/M00/1F/DB/wKhSIFaglDuAQCHVAACkoBndCQ826..png",
				"http://img.shop.example/group1/M00/1F/DB/wKhSIFaglDuAQCHVAACkoBndCQ826..png");
	}
}
