package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.view.MyEditText;

class RegisterFormFocusListener implements MyEditText.FocusChangeListener {

    final RegisterActivity activity;

    RegisterFormFocusListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(final boolean hasFocus) {
        if (hasFocus) {
            String userName = activity.userNameEditText.getText().toString();
            String password = activity.passwordEditText.getText().toString();
            String checkNumber = activity.confirmPasswordEditText.getText().toString();
            if (!userName.equals("") && !password.equals("") && !checkNumber.equals("")) {
                activity.submitButton.setEnabled(true);
            }
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
