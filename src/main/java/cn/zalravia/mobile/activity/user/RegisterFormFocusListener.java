/*
 * Follows the same submit rule as the other register listeners but checks the user name, password
 * and confirm-password fields, and toggles no delete icon. Filled with all three fields non-empty
 * enables submit; emptied disables it; filled with any of them empty leaves submit unchanged.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.view.MyEditText;

class RegisterFormFocusListener implements MyEditText.FilledChangeListener {

    final RegisterActivity activity;

    RegisterFormFocusListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilledChanged(final boolean filled) {
        if (filled) {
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
