/*
 * Responds when the login fragment's username field becomes filled or empty by showing or hiding
 * the clear-username icon and enabling or disabling the login view.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.MyEditText;

class LoginInputListener implements MyEditText.FilledChangeListener {
	final CommonLoginFragment fragment;
	final View view;

	
	LoginInputListener(CommonLoginFragment loginFragment , View v){
		this.fragment = loginFragment ;
		this.view =  v;
	}
	
	@Override
	public void onFilledChanged(boolean filled) {
		if (filled) {
			view.findViewById(R.id.delete_username_imageview ).setVisibility(View.VISIBLE) ;
			// Login is enabled only if the password field is non-empty too; with an empty password
			// it stays as it was.
			if (! fragment.passwordEditText.getText() .toString() .equals("") ) {
				view.findViewById(R.id.login_imageview).setEnabled(true) ;
			}
			
		} else {
			view.findViewById(R.id.delete_username_imageview).setVisibility(View.GONE) ;
			view.findViewById(R.id.login_imageview).setEnabled(false) ;
		}

	}

}
