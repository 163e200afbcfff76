/*
 * Requests one page of the signed-in customer's deposit log from the API router and defines an
 * adapter that binds log entries to list rows. onCreateView inflates the layout and keeps the list
 * view and two text views, then onActivityCreated calls loadDepositLogs, which sends the session
 * identity and paging values and hands the parsed response to DepositLogCallback along with this
 * fragment. DepositLogAdapter reads the shared depositLogs field, treats null as an empty list,
 * and reuses row views through ViewHolder.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.common.FindDepositLogRespose;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyDepositFragment extends BaseFragment {

	ListView listView;
	/**
	 * Null until assigned; every adapter method checks for null, so an unset list shows zero rows.
	 */
	ArrayList<FindDepositLogRespose.FindDepositLog> depositLogs;
	TextView lockedDepositText;
	TextView releasedDepositText;
	/**
	 * Page number sent as currentPage, starting at 1.
	 */
	protected int currentPage = 1;
	/**
	 * Rows requested per page, sent as pageCount.
	 */
	public static final int PAGE_SIZE = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mydeposit_layout, container, false);
		listView = (ListView) view.findViewById(R.id.own_bond_listView);
		lockedDepositText = (TextView) view.findViewById(R.id.textView1);
		releasedDepositText= (TextView) view.findViewById(R.id.textView2);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs once the activity exists, so getActivity() passed to the request is available here.
		loadDepositLogs();
	}

	private void loadDepositLogs() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "auction.customer.depositlog");
		// customerId and sessionId both come from the app's user session, tying the request to the
		// logged-in user.
		params.put("customerId", getApp().getUserSession().getUserId());
		params.put("sessionId", getApp().getUserSession().getSessionId());
		params.put("currentPage", String.valueOf(currentPage));
		params.put("pageCount", String.valueOf(PAGE_SIZE));

		// The loading indicator goes up before the asynchronous request is dispatched.
		showLoading();
		// The activity is passed as context, and the response is parsed into FindDepositLogRespose
		// before reaching DepositLogCallback, which holds this fragment.
		HttpClient2.getSignedWithContext(this.getActivity(), AppConfig.API_ROUTER_URL, params, new DepositLogCallback(this, FindDepositLogRespose.class));
	}

	class DepositLogAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return depositLogs != null ? depositLogs.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return depositLogs != null ? depositLogs.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are looked up once per newly inflated row and cached in its tag; a recycled
			// row skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.own_paimai_item_lauout, null);
				holder.image = (ImageView) convertView.findViewById(R.id.unsold_fragment_item_image);
				holder.name = (TextView) convertView.findViewById(R.id.unsold_fragment_item_name);
				holder.beginTime = (TextView) convertView.findViewById(R.id.unsold_fragment_item_begin_time);
				holder.price = (TextView) convertView.findViewById(R.id.unsold_fragment_item_now_price);
				holder.lockTime = (TextView) convertView.findViewById(R.id.bond_lock_time_textView);
				holder.releaseTime = (TextView) convertView.findViewById(R.id.bond_release_time_textView);
				holder.state = (TextView) convertView.findViewById(R.id.bond_state_textView_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FindDepositLogRespose.FindDepositLog item = (FindDepositLogRespose.FindDepositLog) getItem(position);
			// getItem yields null when depositLogs is null; the row is then returned unbound.
			if(item != null){
				// The URL is the base URL, then the goods image path, then the "_80x80" suffix,
				// e.g. base + "a/b.jpg" gives ".../a/b.jpg_80x80".
				ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + item.getGoodsImage() + "_80x80", holder.image, AppUtils.bigImageOptions);
				holder.name.setText(item.getGoodsName());
				holder.beginTime.setText("开拍时间: " + item.getBeginTime());
				holder.price.setText("￥" + item.getDepositMoneyShow());
				holder.lockTime.setText("冻结时间：" + item.getLockDepositTime());// 冻结时间
				// The release time line is shown only for a non-empty string, and is set to GONE
				// otherwise so a recycled row does not keep an earlier entry's line.
				if (!TextUtils.isEmpty(item.getReleaseDepositTime())) {
					holder.releaseTime.setVisibility(View.VISIBLE);
					holder.releaseTime.setText("解冻时间：" + item.getReleaseDepositTime());// 解冻时间
				} else {
					holder.releaseTime.setVisibility(View.GONE);
				}
				// Status 102 gets "已冻结" in holo blue, and any other value gets "已解冻" in red; both
				// branches set text and colour, so recycled rows carry nothing over.
				if (item.getStatus() == 102) {// 状态
					holder.state.setText("已冻结");
					holder.state.setTextColor(getResources().getColor(android.R.color.holo_blue_bright));
				} else {
					holder.state.setText("已解冻");
					holder.state.setTextColor(getResources().getColor(R.color.red_mei));
				}
			}
			return convertView;
		}

		/**
		 * Cached child views of one row, stored as that row's tag.
		 */
		class ViewHolder {
			ImageView image;
			TextView name;
			TextView beginTime;
			TextView price;
			TextView lockTime;
			TextView releaseTime;
			TextView state;
		}
	}
}
