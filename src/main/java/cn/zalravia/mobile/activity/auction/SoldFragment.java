/*
 * Lists the user's successful auctions in a pull-to-refresh list that fires only from the bottom
 * end. onCreateView inflates the layout, attaches SoldRefreshListener and a SoldAuctionAdapter,
 * and immediately requests page 1 through loadSoldAuctions, whose response goes to
 * SoldListCallback together with this fragment. The adapter owns its own auctions list, which can
 * be replaced or appended to from outside. getView builds a new row on each call and picks labels,
 * colours and visibility from the auction's actionState. getView depends on imageLoader, which
 * onActivityCreated assigns, so rows must not be drawn before that call.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.common.FindMyAuctionResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.TimeView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已成功交易竞拍
 */
public class SoldFragment extends BaseFragment {

	PullToRefreshListView refreshList;
	private ListView listView;
	SoldAuctionAdapter adapter;

	/**
	 * currentPage starts at 1 and is the page requested when the view is created.
	 */
	int currentPage = 1, lastPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sold_layout, container, false);
		refreshList = (PullToRefreshListView) view.findViewById(R.id.comment_list);
		listView = refreshList.getRefreshableView();

		setupRefresh();
		setupAdapter();
		// The first request runs during view creation with enableEmptyView set to true, after the
		// adapter exists so the callback has a list to fill.
		loadSoldAuctions(currentPage, true);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * ImageLoader singleton used by getView for every row's thumbnail.
	 */
	private ImageLoader imageLoader;

	private void setupRefresh() {
		// PULL_FROM_END makes only the gesture at the bottom of the list trigger
		// SoldRefreshListener.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置刷新模式（下拉刷新或上拉刷新或两者）
		refreshList.setOnRefreshListener(new SoldRefreshListener(this));
		// Divider height is the dimen15 resource converted to pixels.
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen15));
	}

	private void setupAdapter() {
		adapter = new SoldAuctionAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * page is sent as the currentPage string via page + "", and enableEmptyView is forwarded
	 * unchanged to SoldListCallback.
	 */
	final void loadSoldAuctions(int page, boolean enableEmptyView) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "action.findActionSuccess");
		params.put("sessionId", getApp().getUserSession().getSessionId());
		params.put("userId", getApp().getUserSession().getUserId());
		params.put("currentPage", page + "");
		// Page size is fixed at 20 rows.
		params.put("limit", "20");

		showLoading();
		// Unlike getSignedWithContext, no context is passed, and the response is parsed into
		// FindMyAuctionResponse.
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new SoldListCallback(this, FindMyAuctionResponse.class, enableEmptyView));
	}

	@Override
	protected View createEmptyView() {
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.order_list_empty_layout, null);
		TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_textview);
		emptyTextView.setText("没有相关的拍品");

		return emptyView;
	}

	class SoldAuctionAdapter extends BaseAdapter {

		/**
		 * Starts as an empty ArrayList, so getCount and getItem work before any data arrives.
		 * setAuctions must be given a non-null list, because getCount calls size() on it.
		 */
		List<FindMyAuctionResponse.Action> auctions;
		final SoldFragment fragment = SoldFragment.this;

		public SoldAuctionAdapter() {
			auctions = new ArrayList<FindMyAuctionResponse.Action>();
		}

		public List<FindMyAuctionResponse.Action> getAuctions() {
			return auctions;
		}

		public void setAuctions(List<FindMyAuctionResponse.Action> auctions) {
			this.auctions = auctions;
		}

		/**
		 * Appends after the existing rows without de-duplication, so the same page added twice
		 * appears twice.
		 */
		public void addAuctions(List<FindMyAuctionResponse.Action> auctions) {
			this.auctions.addAll(auctions);
		}

		@Override
		public int getCount() {
			return auctions.size();
		}

		@Override
		public Object getItem(int position) {
			return auctions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever the list is replaced or rows
			// are inserted.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so no state carries
			// between rows.
			View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_sold_list_layout, null);

			ImageView image = (ImageView) root.findViewById(R.id.sold_fragment_auction_img);
			TextView payStatus = (TextView) root.findViewById(R.id.sold_fragment_auction_pay_status);
			TextView name = (TextView) root.findViewById(R.id.sold_fragment_auction_name);
			TextView beginTime = (TextView) root.findViewById(R.id.sold_fragment_auction_begintime);
			TextView price = (TextView) root.findViewById(R.id.sold_fragment_auction_price);
			TextView status = (TextView) root.findViewById(R.id.sold_fragment_auction_status);

			TextView nameLastTime = (TextView) root.findViewById(R.id.sold_fragment_auction_name_last_time);
			TimeView timer = (TimeView) root.findViewById(R.id.sold_fragment_auction_last_time);

			TextView button = (TextView) root.findViewById(R.id.sold_fragment_auction_button);

			// Same URL scheme as the deposit list: base URL, then image path, then "_80x80".
			imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + auctions.get(position).getGoodsImage() + "_80x80", image, AppUtils.bigImageOptions);
			name.setText(auctions.get(position).getGoodsName());
			beginTime.setText("开拍时间: " + auctions.get(position).getBeginTimeShow());
			price.setText("成交价: ￥" + auctions.get(position).getBiddingMoneyShow());

			// actionState values 1 to 4 each set their own look; any other value leaves the
			// layout's defaults.
			switch (auctions.get(position).getActionState()) {
			// Unordered: red badge and button, and both the countdown and the button are shown.
			case 1:// 未下单
				status.setText("状态: 成功");
				payStatus.setText("未下单");
				payStatus.setBackgroundResource(R.drawable.auction_icon_red);
				button.setText("去下单");
				button.setBackgroundResource(R.drawable.fram_red_mei);
				button.setTextColor(getResources().getColor(R.color.red_mei));
				timer.setVisibility(View.VISIBLE);
				button.setVisibility(View.VISIBLE);
				break;

			// Unpaid: yellow badge and button, with the countdown and the button shown.
			case 2:// 未支付
				status.setText("状态: 成功");
				payStatus.setText("未支付");
				timer.setVisibility(View.VISIBLE);
				payStatus.setBackgroundResource(R.drawable.auction_icon_yellow);
				button.setText("去付款");
				button.setTextColor(getResources().getColor(R.color.yellow_mei));
				button.setBackgroundResource(R.drawable.fram_fb980c);
				button.setVisibility(View.VISIBLE);
				break;

			// Paid: no action is left, so the button and the countdown are hidden.
			case 3:// 已支付
				status.setText("状态: 成功");
				payStatus.setText("已支付");
				payStatus.setBackgroundResource(R.drawable.auction_icon_yellow);
				button.setVisibility(View.GONE);
				timer.setVisibility(View.GONE);
				break;

			// The badge, button and countdown are all hidden, and the countdown's label text
			// becomes "支付逾期".
			case 4:// 流拍
				status.setText("状态: 流拍");
				payStatus.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				timer.setVisibility(View.GONE);
				nameLastTime.setText("支付逾期");
				break;

			default:
				break;
			}

			// The remaining pay time is set for every row, including states where the timer is
			// hidden.
			timer.setValue(auctions.get(position).getRemainingPayTime(), 1000L);
			// The listener receives the adapter and the row position, and is attached even when
			// the button is GONE.
			button.setOnClickListener(new SoldItemClickListener(this, position));
			return root;
		}

		class ViewHolder {
			ImageView image;
			TextView payStatus;
			TextView name;
			TextView beginTime;
			TextView price;
			TextView status;
			TextView button;

			TextView nameLastTime;
			TimeView timer;
		}
	}
}
