/*
 * Shows delete_pwd_imageview1 while filled, and enables submit once the user name,
 * confirm-password and verification code fields are all non-empty. If any of them is empty, submit
 * is left as it was. Emptying this field hides the icon and disables submit.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.MyEditText;

class RegisterPasswordFocusListener implements MyEditText.FilledChangeListener {

    final RegisterActivity activity;

    RegisterPasswordFocusListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilledChanged(final boolean filled) {
        if (filled) {
            activity.findViewById(R.id.delete_pwd_imageview1).setVisibility(View.VISIBLE);
            String userName = activity.userNameEditText.getText().toString();
            // Despite its name, this local holds the confirm-password field's text.
            String password = activity.confirmPasswordEditText.getText().toString();
            String checkNumber = activity.verificationCodeEditText.getText().toString();
            if (!userName.equals("") && !password.equals("") && !checkNumber.equals("")) {
                activity.submitButton.setEnabled(true);
            }
        } else {
            activity.findViewById(R.id.delete_pwd_imageview1).setVisibility(View.GONE);
            activity.submitButton.setEnabled(false);
        }
    }
}
