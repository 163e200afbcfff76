/*
 * Shows delete_username_imageview while filled, and enables submit once the password,
 * confirm-password and verification code fields are all non-empty. If any of them is empty, submit
 * is left as it was. Emptying this field hides the icon and disables submit.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.MyEditText;

class RegisterUsernameFocusListener implements MyEditText.FilledChangeListener {

    final RegisterActivity activity;

    RegisterUsernameFocusListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilledChanged(final boolean filled) {
        if (filled) {
            activity.findViewById(R.id.delete_username_imageview).setVisibility(View.VISIBLE);
            // Despite its name, this local reads the password field.
            String userName = activity.passwordEditText.getText().toString();
            String password = activity.confirmPasswordEditText.getText().toString();
            String checkNumber = activity.verificationCodeEditText.getText().toString();
            if (!userName.equals("") && !password.equals("") && !checkNumber.equals("")) {
                activity.submitButton.setEnabled(true);
            }
        } else {
            activity.findViewById(R.id.delete_username_imageview).setVisibility(View.GONE);
            activity.submitButton.setEnabled(false);
        }
    }
}
