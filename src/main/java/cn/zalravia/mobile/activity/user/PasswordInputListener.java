/*
 * Keeps the password delete icon and the login button in step with whether CommonLoginFragment's
 * password field has text. Login is enabled only when the password becomes filled while the
 * username is non-empty. Emptying the password hides the icon and disables login.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.MyEditText;

/**
 * Password text input listener.
 */
class PasswordInputListener implements MyEditText.FilledChangeListener {

    final CommonLoginFragment fragment;

    final View view;

    PasswordInputListener(CommonLoginFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFilledChanged(boolean filled) {
        if (filled) {
            view.findViewById(R.id.delete_pwd_imageview).setVisibility(View.VISIBLE);
            // With an empty username the button keeps its current state instead of being disabled
            // here.
            if (!fragment.usernameEditText.getText().toString().equals("")) {
                view.findViewById(R.id.login_imageview).setEnabled(true);
            }
        } else {
            view.findViewById(R.id.delete_pwd_imageview).setVisibility(View.GONE);
            view.findViewById(R.id.login_imageview).setEnabled(false);
        }
    }
}
