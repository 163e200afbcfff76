/*
 * Counterpart of the username listener for the verification-code field. Filling it shows its
 * delete icon and enables login only if the fragment's phone field is non-empty. Emptying it hides
 * the icon and disables login.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.MyEditText;

/**
 * Verification code text input listener.
 */
class VerificationCodeInputListener implements MyEditText.FilledChangeListener {

    final FastLoginFragment fragment;

    final View view;

    VerificationCodeInputListener(FastLoginFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFilledChanged(boolean filled) {
        if (filled) {
            view.findViewById(R.id.delete_verification_code_imageview).setVisibility(View.VISIBLE);

            // Example: with the phone field "" and a code typed, the icon appears but the button
            // is not enabled; with a phone number already entered, the button is enabled.
            if (!fragment.phoneEditText.getText().toString().equals("")) {
                view.findViewById(R.id.login_imageview).setEnabled(true);
            }
        } else {
            view.findViewById(R.id.delete_verification_code_imageview).setVisibility(View.GONE);
            view.findViewById(R.id.login_imageview).setEnabled(false);
        }
    }
}
