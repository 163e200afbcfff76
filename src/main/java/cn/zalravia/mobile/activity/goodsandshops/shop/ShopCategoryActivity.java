/*
 * Shows one shop's categories in a filter-style list screen. The shop id comes from the "shop_id"
 * intent extra and is sent in a signed POST with method "shop.category". The result is handed to a
 * ShopCategoryCallback, which receives this activity. initViews runs before the request, so the
 * list already has its adapter and its ShopCategoryPickListener when the callback gets the
 * activity. Only the cancel button does anything; it closes the screen.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.ShopCategoryListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class ShopCategoryActivity extends BaseActivity implements View.OnClickListener{
	private View closeButton;
	private View doneButton;
	private ListView listView;
	ShopCategoryAdapter adapter;
	String shopId;
	ShopCategoryListResponse.ShopCategoryData category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shopfilter);
		initViews();
		// A missing extra gives null, which is passed on unchanged as the shopId parameter.
		shopId = getIntent().getStringExtra("shop_id");
		loadCategories(shopId);
	}

	private void initViews() {
		closeButton = findViewById(R.id.filter_cancle);
		doneButton = findViewById(R.id.filter_done);
		// The done button stays hidden, and onClick has no case for its id, so it has no action on
		// this screen.
		doneButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.filter_listview);
		adapter = new ShopCategoryAdapter(this, new ShopCategoryPickListener(this));
		listView.setAdapter(adapter);
	}
	
	private void loadCategories(String shopId){
		Map<String, String> params = new HashMap<String, String>();
        params.put("method", "shop.category");
        params.put("shopId", shopId);

        HttpClient2.postSigned(this,
        		AppConfig.API_ROUTER_URL, params,
                new ShopCategoryCallback(this, ShopCategoryListResponse.class));
        
	}


	@Override
	public void onClick(View v) {
		// Only the cancel id is handled; clicks from any other registered view fall through and
		// are ignored.
		switch(v.getId()){
		case R.id.filter_cancle:
			finish();
			break;
		}
	}
}
