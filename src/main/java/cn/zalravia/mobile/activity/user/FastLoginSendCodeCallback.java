/*
 * Reacts to the server's reply when FastLoginFragment asks for an SMS verification code. A reply
 * whose isSuccess is true is left alone. On a failed reply the get-code text view is re-enabled, a
 * toast is shown, pending what-0 messages are removed from countdownHandler, and the label goes
 * back to the initial prompt. onFailure defers entirely to the base class.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * Http response callback of sending the fast login verification code.
 */
class FastLoginSendCodeCallback extends HttpResponseCallback {

    final FastLoginFragment fragment;

    FastLoginSendCodeCallback(FastLoginFragment fragment, Class<? extends HttpBaseResponse> responseType) {
        super(responseType);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        fragment.logger.d("login message: " + httpBaseResponse.getMessage());
        if (!httpBaseResponse.isSuccess()) {
            // The retry label set here is replaced in each of the three branches below, so the
            // final text is always the initial get-code prompt.
            fragment.getCodeTextView.setText(R.string.retry_get_phone_verification_code);
            fragment.getCodeTextView.setEnabled(true);

            if ("EU1013".equals(httpBaseResponse.getCode())) {
                AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.the_register_phone_exist));

                // Removing the pending messages with what 0 stops countdownHandler from delivering
                // them after the label has been reset.
                fragment.countdownHandler.removeMessages(0);
                fragment.getCodeTextView.setText(R.string.get_phone_verification_code);
            } else if ("EU1006".equals(httpBaseResponse.getCode())) {
                fragment.getCodeTextView.setText(R.string.get_phone_verification_code);
                fragment.getCodeTextView.setEnabled(true);
                AppUtils.showToast(fragment.getActivity(), httpBaseResponse.getMessage());

                fragment.countdownHandler.removeMessages(0);
            } else {
                AppUtils.showToast(fragment.getActivity(), httpBaseResponse.getMessage());

                fragment.countdownHandler.removeMessages(0);
                fragment.getCodeTextView.setText(R.string.get_phone_verification_code);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }
}
