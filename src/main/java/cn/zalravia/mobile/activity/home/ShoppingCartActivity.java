/*
 * Hosts the shopping cart screen by setting its layout and placing
 * ShoppingCartFragment.newInstance(false) in the shoppingcart_layout container.
 */
package cn.zalravia.mobile.activity.home;

import android.os.Bundle;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;

public class ShoppingCartActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);
		
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.shoppingcart_layout, ShoppingCartFragment.newInstance(false))
				.commit();
	}
	
}
