/*
 * Runs a once-per-second countdown on the fragment's get-code text view. Each message lowers
 * remainingSeconds and shows the count, then either posts the next message or restores the retry
 * label and re-enables the view.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.R;

/**
 * 重试获取验证码按钮倒计时功能
 */
class CountdownHandler2 extends Handler {
	final FastLoginFragment fragment;

	CountdownHandler2(FastLoginFragment fastloginfragment) {
		super();
		fragment = fastloginfragment;
	}

	@Override
	public void handleMessage(Message message) {
		FastLoginFragment fastloginfragment = fragment;
		fastloginfragment.remainingSeconds--;
		fragment.getCodeTextView.setText(fragment.remainingSeconds + fragment.getString(R.string.delay_time_retry_get_phone_verification_code));
		// At zero or below, the count text just set is replaced. Otherwise another empty message
		// follows one second later, so starting from 60 gives 60 ticks.
		if (fragment.remainingSeconds <= 0) {
			fragment.getCodeTextView.setText(R.string.retry_get_phone_verification_code);
			fragment.getCodeTextView.setEnabled(true);
		} else
			fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
	}
}
