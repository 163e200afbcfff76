/*
 * Shows a paged list of the user's auctions fetched with action.findActionList. onCreateView wires
 * up the list, its LoadMoreListener and the adapter, then requests page 1. Each further page is
 * requested by LoadMoreListener through loadPage. Responses arrive in UnSoldListCallback, which
 * appends rows to the adapter and stores totalPage, which LoadMoreListener then compares against
 * currentPage. Each row's button opens the auction's detail screen.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未拍中页面
 */
public class UnSoldFragment extends BaseFragment {

	private ListView listView;
	private ImageLoader imageLoader;
	UnSoldAdapter adapter;
	PullToRefreshListView pullListView;
	/**
	 * Page count from the latest non-empty response; stays 0 until one arrives.
	 */
	int totalPage;
	/**
	 * 1-based page last requested; LoadMoreListener increments it before each further load.
	 */
	int currentPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_unsold_layout, container, false);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.comment_list);
		listView = pullListView.getRefreshableView();
		initListView();
		initAdapter();
		// The first load passes showEmpty true so that an empty result shows the empty view.
		loadPage(currentPage, true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUserVisibleHint(true);
		// getView reads imageLoader, so it has to be set before any row is drawn.
		imageLoader = ImageLoader.getInstance();
	}

	private void initListView() {
		// Only pull-up from the end is enabled, so the list loads further pages but has no
		// pull-down refresh.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new LoadMoreListener(this));
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen15));
	}

	private void initAdapter() {
		adapter = new UnSoldAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Builds the signed request for one page of 20 items; for page 2 it sends currentPage "2" and
	 * limit "20". The loading indicator shown here is hidden by the callback on either outcome.
	 */
	final void loadPage(int page, boolean showEmpty) {
		Map<String, String> params = new HashMap<String, String>();
	    params.put("method", "action.findActionList");
	    params.put("sessionId", getApp().getUserSession().getSessionId());
		params.put("userId", getApp().getUserSession().getUserId());
		params.put("currentPage", "" + page);
		params.put("limit", "" + 20);
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new UnSoldListCallback(this, FindMyAuctionResponse.class, showEmpty));
	}

	@Override
	protected View createEmptyView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_list_empty_layout, null);
		TextView textView = (TextView)view.findViewById(R.id.empty_textview);
		textView.setText("没有相关的拍品");
		return view;
	}

	/**
	 * Rows are only ever appended and never cleared, so each loaded page extends the list.
	 */
	class UnSoldAdapter extends BaseAdapter {

		// outer fragment, used by the item click listener
		final UnSoldFragment fragment = UnSoldFragment.this;

		List<FindMyAuctionResponse.Action> items = new ArrayList<FindMyAuctionResponse.Action>();

		public UnSoldAdapter() {}

		public void addItems(List<FindMyAuctionResponse.Action> list) {
			items.addAll(list);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row already carries its ViewHolder as the tag, so the lookups and the
			// hiding of myStatus happen only once per inflated row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_unsold_list_layout, null);
				viewHolder.image = (ImageView)convertView.findViewById(R.id.unsold_fragment_item_image);
				viewHolder.name = (TextView)convertView.findViewById(R.id.unsold_fragment_item_name);
				viewHolder.beginTime = (TextView)convertView.findViewById(R.id.unsold_fragment_item_begin_time);
				viewHolder.nowPrice = (TextView)convertView.findViewById(R.id.unsold_fragment_item_now_price);
				viewHolder.myPrice = (TextView)convertView.findViewById(R.id.unsold_fragment_item_my_price);
				viewHolder.deposit = (TextView)convertView.findViewById(R.id.unsold_fragment_item_deposit);
				viewHolder.myStatus = (TextView)convertView.findViewById(R.id.unsold_fragment_item_my_status);
				viewHolder.button = (TextView)convertView.findViewById(R.id.unsold_fragment_item_button);
				viewHolder.myStatus.setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// The image URL is the base plus the image path plus _80x80; for example, image path
			// p.jpg gives base + p.jpg_80x80.
			imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + items.get(position).getGoodsImage()  + "_80x80", viewHolder.image, AppUtils.bigImageOptions);
			viewHolder.name.setText(items.get(position).getGoodsName());
			viewHolder.beginTime.setText("开拍时间: " + items.get(position).getBeginTimeShow());
			viewHolder.myPrice.setText("￥" + items.get(position).getBiddingMoneyShow());
			viewHolder.deposit.setText("￥" + items.get(position).getDepositMoneyShow());
			// A new listener is set on each bind so that a recycled button opens the item now at
			// this position.
			viewHolder.button.setOnClickListener(new UnSoldItemClickListener(this, position));
			return convertView;
		}

		/**
		 * Caches the row's child views so findViewById runs once per inflated row.
		 */
		class ViewHolder {
			ImageView image;
			TextView name;
			TextView beginTime;
			TextView nowPrice;
			TextView myPrice;
			TextView deposit;
			TextView myStatus;
			TextView button;
		}
	}
}
