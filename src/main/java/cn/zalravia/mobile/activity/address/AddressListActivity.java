/*
 * Lists the user's delivery addresses in a swipe list. loadAddresses posts a list request whose
 * result goes to AddressListCallback. Row buttons reach deleteAddress or setDefaultAddress through
 * small listener classes, and the top-right button opens AddAddressActivity. A result code 8 for
 * either request code closes open swipes and reloads the whole list, and a completed login also
 * triggers a reload.
 */
package cn.zalravia.mobile.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表
 */
public class AddressListActivity extends BaseActivity implements
		View.OnClickListener, BaseActivity.OnActionCompleteListener {

	/**
	 * Request codes matched in onActivityResult; both lead to the same reload.
	 */
	private static final int REQUEST_ADD = 11;
	private static final int REQUEST_EDIT = 10;

	SwipeListView listView;
	AddressAdapter adapter;
	FindReceiveAddressResponse response;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		initTopBar();
		listView = (SwipeListView) findViewById(R.id.address_list_lv);
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		// Swiped rows stop two thirds of the way across; on a 1080 px wide screen the offset is
		// 720 px.
		listView.setOffsetLeft(widthPixels * 2 / 3);// 设置距离左边的距离
		listView.setSwipeListViewListener(new AddressSwipeListener(this));
		loadAddresses();
	}

	private void initTopBar() {
		// 返回键
		ImageView backbtn = (ImageView) findViewById(R.id.top_head_left_imageView);
		backbtn.setImageResource(R.drawable.back_button);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setOnClickListener(this);

		// 中间标题
		TextView ctLabel = (TextView) findViewById(R.id.top_head_middle_textView);
		ctLabel.setText(R.string.address_rece);
		ctLabel.setVisibility(View.VISIBLE);

		TextView finishbtn = (TextView) findViewById(R.id.top_head_right_textView);
		finishbtn.setText("新增");
		finishbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.text_size_15));
		finishbtn.setTextColor(getResources().getColor(R.color.red_mei));
		finishbtn.setVisibility(View.VISIBLE);
		finishbtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_left_imageView:
			this.finish();
			break;
		case R.id.top_head_right_textView:
			Intent i = new Intent(this, AddAddressActivity.class);
			startActivityForResult(i, REQUEST_ADD);
			break;
		default:
			break;
		}
	}

	
	/************************ 获取收货地址列表 *********************************/
	final void loadAddresses() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.findReceiveAddressListByUserId");
		// The sessionId and userId from the current session identify the user on every request in
		// this class.
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		showLoading();
		HttpClient2.post(
				AppConfig.API_ROUTER_URL,
				params,
				new AddressListCallback(AddressListActivity.this,
						FindReceiveAddressResponse.class));
	}

	/**
	 * id identifies the address in the request; pos is handed to RemoveAddressCallback so the
	 * result can be tied to that row.
	 */
	void deleteAddress(int id, final int pos) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.deleteReceiveAddressById");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		// The int id is sent as its decimal string, so 42 becomes "42".
		params.put("id", id + "");

		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,new RemoveAddressCallback(AddressListActivity.this,AddAddressResponse.class, pos));
	}

	/**
	 * Unlike loading and deleting, this request shows no loading indicator before posting.
	 */
	void setDefaultAddress(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.updateReceiveAddressDefault");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("id", "" + id);

		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new SetDefaultAddressCallback(AddressListActivity.this,
						AddAddressResponse.class));
	}

	@Override
	public void onLoginResult() {
		// 重新加载收货地址列表
		loadAddresses();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled add, leaves the list as it is.
		if ((requestCode == REQUEST_EDIT || requestCode == REQUEST_ADD)
				&& resultCode == 8) {
			// Open rows are closed first so that no row stays swiped over data that the reload
			// replaces.
			listView.closeOpenedItems();
			loadAddresses();
		}

	}
	
	/*************************** 地址列表Adapter ***************************/
	public class AddressAdapter extends BaseAdapter {

		final AddressListActivity activity = AddressListActivity.this;
		/**
		 * Backing rows. addAddresses appends and clearAddresses empties, and neither calls
		 * notifyDataSetChanged, so callers must do that.
		 */
		List<AddressDetail> addresses = new ArrayList<AddressDetail>();
		private LayoutInflater inflater = LayoutInflater
				.from(AddressListActivity.this);

		public void addAddresses(List<AddressDetail> list) {
			// Appends without removing existing rows, so a reload must clear first or rows appear
			// twice.
			for (AddressDetail detail : list) {
				addresses.add(detail);
			}
		}

		public void clearAddresses() {
			addresses.clear();
		}

		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they shift when a row is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AddressViewHolder holder = null;
			// View-holder pattern: the views are looked up once per inflated row and cached in its
			// tag, and recycled rows reuse that holder.
			if (convertView == null) {
				holder = new AddressViewHolder();
				// Inflated with no parent, so the root layout params of the row layout are not
				// applied from the list.
				convertView = inflater.inflate(R.layout.item_address_listview_framelayout_layout, null);
				holder.addressBg = (LinearLayout) convertView.findViewById(R.id.address_bg);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.phoneText = (TextView) convertView.findViewById(R.id.phone_num);
				holder.addressText = (TextView) convertView.findViewById(R.id.address);
				holder.otherNameText = (TextView) convertView.findViewById(R.id.other_name);
				holder.defaultIcon = (ImageView) convertView.findViewById(R.id.address_list_defaut_icon);
				holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
				holder.setDefaultLayout = (LinearLayout) convertView.findViewById(R.id.address_list_set_defaut_layout);
				holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.address_list_delet_layout);
				convertView.setTag(holder);
			} else {
				holder = (AddressViewHolder) convertView.getTag();
			}

			holder.nameText.setText(addresses.get(position).getReceiverName());
			holder.phoneText.setText(addresses.get(position).getMobile());
			holder.otherNameText.setText(addresses.get(position).getTag());
			// The value 100 selects the default-address icon; both branches show the same
			// city-plus-address text.
			if (addresses.get(position).getIsDefault() == 100) {
				holder.defaultIcon.setBackgroundResource(R.drawable.default_adress_icon);
				holder.addressText.setText(addresses.get(position).getCityName() + addresses.get(position).getAddress());
			} else {
				holder.defaultIcon.setBackgroundResource(R.drawable.no_default_adress_icon);
				holder.addressText.setText(addresses.get(position).getCityName() + addresses.get(position).getAddress());
			}

			// Listeners are recreated on every bind so they capture this row's current position,
			// not the position a recycled view first showed.
			holder.deleteButton.setOnClickListener(new AddressRowActionListener(
					this, position));
			holder.deleteLayout.setOnClickListener(new AddressDeleteClickListener(
					this, position));
			holder.setDefaultLayout
					.setOnClickListener(new AddressSetDefaultClickListener(
							this, position));
			return convertView;
		}

		/**
		 * Caches one row's child views to avoid repeated findViewById calls.
		 */
		class AddressViewHolder {
			LinearLayout addressBg;
			TextView nameText;
			TextView phoneText;
			TextView addressText;
			TextView otherNameText;
			ImageView defaultIcon;
			LinearLayout deleteLayout;
			LinearLayout setDefaultLayout;
			Button deleteButton;
		}
	}
}
