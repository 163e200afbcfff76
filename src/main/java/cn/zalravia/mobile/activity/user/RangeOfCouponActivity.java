package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.CouponScopeResponse;
import cn.zalravia.mobile.common.CouponScopeResponse.CouponScope;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RangeOfCouponActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_COUPON_CODE = "extra_couponcode";
	
	ArrayList<CouponScope> scopeList;
	
	ListView listView;
	
	private String couponCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_range_coupon);
		
		couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);
		
		listView = (ListView) findViewById(R.id.range_listview);
		listView.setOnItemClickListener(new RangeOfCouponItemClickListener(this));
		
		initTitleBar();
		
		loadScope(couponCode);
	}
	
	private void initTitleBar() {
		ImageView backBtn = (ImageView) findViewById(R.id.top_head_left_imageView);
		backBtn.setImageResource(R.drawable.back_button);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.top_head_middle_textView);
		titleView.setText("优惠券使用范围");
		titleView.setVisibility(View.VISIBLE);
	}
	
	private void loadScope(String couponCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "coupon.findUseScope");
		params.put("couponCode", couponCode);
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params, new RangeOfCouponCallback(this, CouponScopeResponse.class));
	}
	
	class RangeOfCouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scopeList.size();
		}

		@Override
		public Object getItem(int position) {
			return scopeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScopeViewHolder holder;
			if (convertView == null) {
				holder = new ScopeViewHolder();
				convertView = LayoutInflater.from(RangeOfCouponActivity.this).inflate(R.layout.category_coupon_item_layout, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ScopeViewHolder) convertView.getTag();
			}
			CouponScope scope = scopeList.get(position);
			holder.nameView.setText(scope.getCategoryName());
			
			return convertView;
		}
		
		class ScopeViewHolder {
			TextView nameView;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.top_head_left_imageView) {
			finish();
		}
	}
}
