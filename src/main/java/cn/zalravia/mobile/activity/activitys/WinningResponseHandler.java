/*
 * Handles the server reply to a shake request for ShakeGetCouponActivity, always hiding the
 * loading state first. A null or empty code counts as success: the remaining count is stored on
 * the activity and displayed. A won coupon then plays a sound, adds a particle view and opens a
 * coupon dialog, while no coupon shows the retry dialog. Other codes lead to a tomorrow dialog, a
 * login redirect or a retry.
 */
package cn.zalravia.mobile.activity.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.WinningInformationResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

class WinningResponseHandler extends HttpResponseCallback {
	final ShakeGetCouponActivity activity;

	WinningResponseHandler(ShakeGetCouponActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse rsp) {
		activity.hideLoading();
		if(rsp.getCode() == null || rsp.getCode().equals("")) {
			WinningInformationResponse winningResponse = (WinningInformationResponse) rsp;
			// Stored on the activity because the retry button check below reads it.
			activity.remainingTimes = winningResponse.getCount();
			activity.showShakeTimes(activity.remainingTimes);
			final Coupon coupon = winningResponse.getCoupon();
			if(coupon != null) {
				// 弹出优惠券
				activity.addParticleView();
				activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
				
				final ConfirmDialog dialog = new ConfirmDialog(activity);
				View contentView = LayoutInflater.from(activity).inflate(R.layout.shake_success_layout, null);
				((TextView)contentView.findViewById(R.id.shake_coupon_value_textview)).setText("摇到一张" + coupon.getCouponMoneyStr() + "元优惠券");
				dialog.setContent(contentView);
				// Outside taps are ignored so the dialog closes only through its buttons or
				// cancel.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelListener(new WinningDialogCancelListener(this, dialog));
				// With a count of 0, the dialog offers only the coupon-list button.
				if (activity.remainingTimes > 0) {
					dialog.setPositiveButton(activity.getString(R.string.retry_shake), new RetryClickListener(this, dialog));
				}
				dialog.setNegativeButton(activity.getString(R.string.see_coupon_list), new CouponListClickListener(this, dialog));
				dialog.show();
			} else {
				activity.showRetryDialog();
			}
		}  else if(rsp.getCode().equals("AS0000")) {
			activity.showComeAgainTomorrowDialog();
		} else if(rsp.getCode().equals("21")) {
			AppUtils.redirectToLogin(activity);
		} else {
			activity.showRetryDialog();
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		// Network failures get the same retry path as an unusable reply.
		activity.hideLoading();
		activity.showRetryDialog();
	}
}
