/*
 * Shows a paged list of payments the signed-in user made on behalf of other people, fetched from
 * the API router. onCreate sets up image options and a pull-to-refresh list that works in both
 * directions. It then attaches error and empty views next to the list and requests page
 * currentPage with PAGE_SIZE rows; onPageShow makes the same request again. Each request goes
 * through HttpClient2.post with a callback object that gets the activity and the refresh/more
 * flags. The inner adapter draws every row from the shared historyList through a view holder.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.PayByAnotherHistoryResponse;
import cn.zalravia.mobile.common.PayByAnotherHistoryResponse.PayByAnotherHistory;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttonePriceTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayByAnotherActivity extends BaseLayoutActivity {

	PullToRefreshListView refreshListView;
	ListView listView;
	PayByAnotherAdapter historyAdapter;
	
	private DisplayImageOptions imageOptions;
	
	protected int currentPage = 1;
	public static final int PAGE_SIZE = 15;
	
	ArrayList<PayByAnotherHistory> historyList = new ArrayList<PayByAnotherHistory>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle("代付记录");
		showBackButton();
		
		// Avatars are cached in memory and on disk, fall back to the default icon when the URI is
		// empty or the load fails, and are drawn with corners rounded by a dimension resource.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.pay_another_icon_default)
		.showImageOnFail(R.drawable.pay_another_icon_default)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.user_img_w_h_1)))
		.build();
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.coupon_list_listview);
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(getResources().getDrawable(R.drawable.shopping_cart_short_line));
		
		((ViewGroup)listView.getParent()).addView(getErrorView());
		((ViewGroup)listView.getParent()).addView(getEmptyView());
		hideStateViews();
		
		// BOTH enables the pull-down and pull-up gestures on one listener, which gets a reference
		// to this activity.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PayByAnotherRefreshListener(this));
		
		// Both flags are false, so the first load shows the loading indicator.
		loadHistory(false, false);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_pay_by_another;
	}
	
	@Override
	public void onPageShow() {
		hideStateViews();
		loadHistory(false, false);
	};
	
	@Override
	protected View createEmptyView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.order_list_empty_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.empty_icon_imageView);
		imageView.setImageResource(R.drawable.pay_another_empty_icon);
		TextView textView = (TextView) view.findViewById(R.id.empty_textview);
		textView.setText(R.string.no_the_another_pay_history);
		view.setOnClickListener(new PayByAnotherClickListener(this));
		return view;
	}
	
	/**
	 * Sends the method name, the user id as advanceUserId, the session id, the page number and the
	 * page size. Only a non-refresh call shows the loading indicator. Both flags go on to the
	 * callback together with the response class to parse.
	 */
	void loadHistory(boolean isRefresh, boolean isMore) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.order.orderPaymentInfoByAdvanceUserId");
		params.put("advanceUserId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		// With currentPage 1 and limit 15, the request asks for the first 15 records.
		params.put("currentPage", String.valueOf(currentPage));
		params.put("limit", String.valueOf(PAGE_SIZE));
		if (!isRefresh) {
			showLoading();
		}
		HttpClient2.post(AppConfig.API_ROUTER_URL, params, 
				new PayByAnotherHistoryCallback(this, PayByAnotherHistoryResponse.class, isRefresh, isMore));
	}
	
	class PayByAnotherAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows no rows instead of throwing.
			return historyList != null ? historyList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return historyList != null ? historyList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryViewHolder holder;
			// The layout is inflated only for a new row. Its child views are cached in the tag, so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new HistoryViewHolder();
				convertView = LayoutInflater.from(PayByAnotherActivity.this).inflate(R.layout.pay_by_another_item_layout, null);
				holder.priceView = (BesttonePriceTextView) convertView.findViewById(R.id.pay_another_price_textview);
				holder.nameView = (TextView) convertView.findViewById(R.id.pay_another_name_textview);
				holder.timeView = (TextView) convertView.findViewById(R.id.pay_another_time_textview);
				holder.photoView = (ImageView) convertView.findViewById(R.id.pay_another_photo_imageView);
				holder.orderIdView = (TextView) convertView.findViewById(R.id.pay_another_order_Id_textView);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}
			PayByAnotherHistory history = (PayByAnotherHistory) getItem(position);
			// getItem returns null when the list is null; such a row keeps whatever the recycled
			// view showed.
			if (history != null) {
				holder.timeView.setText(history.getPaySucceedDate());
				// The nickname is URL-decoded, then wrapped in a black font tag that Html.fromHtml
				// turns into styled text.
				String htmlStr = "帮 <font color='#000000'>" + AppUtils.urlDecode(history.getUserNick()) + "</font> 代付";
				holder.nameView.setText(Html.fromHtml(htmlStr));
				// Both sizes are read in pixels and passed to the price view as its large and
				// small text sizes.
				float bigSize = getResources().getDimensionPixelSize(R.dimen.pay_history_size_big);
				float smallSize = getResources().getDimensionPixelSize(R.dimen.pay_history_size_small);
				holder.priceView.setText(history.getPayPrice());
				holder.priceView.setTextSize(bigSize, smallSize);
				holder.orderIdView.setText("订单号:" + history.getOrderID());
				// The image URL is the base URL, then the head image path, then the literal
				// "_100x100", so "a.jpg" becomes base + "a.jpg_100x100".
				ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + history.getHeadImage() + "_100x100", holder.photoView, imageOptions);
			}
			return convertView;
		}
		
		class HistoryViewHolder {
			BesttonePriceTextView priceView;
			TextView nameView;
			TextView timeView;
			ImageView photoView;
			TextView orderIdView;
		}
		
	}
}
