/*
 * Shows one order status as a pull-to-refresh expandable list. The status comes from the arguments
 * bundle and picks one of two paged endpoints. Each endpoint has its own group-click listener,
 * adapter field and callback class. Both load methods read the inherited page counter, so callers
 * must set it before calling. reloadOrders resets the counter to 1 and clears the matching adapter
 * before it requests again. The isLoadMore and isStart flags are passed unchanged to the
 * callbacks.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.NonSendOrReceiveResponse;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends BaseOrderListFragment {

	PullToRefreshExpandableListView refreshListView;
	ExpandableListView listView;
	/**
	 * Only the adapter that matches the chosen endpoint is used; reloadOrders sets it to null
	 * before it fetches page 1 again.
	 */
	OrderExpandableAdapter2 orderListAdapter;
	ActivityMerchantOrderAdapter merchantOrderListAdapter;
	ArrayList<OrderListResponse.OrderInfo> orderInfos;
	ArrayList<OrderListResponse.OrderInfo.MerchantOrder> merchantOrders;
	/**
	 * Each newInstance call overwrites this, so it holds the most recently created fragment.
	 */
	private static OrderListFragment instance;
	int orderStatus;

	/**
	 * The status goes into the arguments bundle rather than a field, so the framework keeps it
	 * when it recreates the fragment.
	 */
	public static OrderListFragment newInstance(int orderStatus) {
		instance = new OrderListFragment();
		Bundle args = new Bundle();
		args.putInt("orderStatus", orderStatus);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A missing argument falls back to 102, which takes the merchant branch below.
		orderStatus = getArguments().getInt("orderStatus", 102);

		refreshListView = (PullToRefreshExpandableListView) findViewById2(R.id.order_list_expandableListView);
		listView = refreshListView.getRefreshableView();
		// The error and empty views are added as siblings of the list inside its parent, then
		// hidden until a load result decides which view to show.
		ViewGroup viewGroup = (ViewGroup) listView.getParent();
		viewGroup.addView(getErrorView());
		viewGroup.addView(getEmptyView());
		hideStateViews();
		// Null indicators remove the default expand arrows from groups and children.
		listView.setGroupIndicator(null);
		listView.setChildIndicator(null);
		listView.setDivider(getResources().getDrawable(R.drawable.shopping_cart_short_line));
		listView.setChildDivider(getResources().getDrawable(R.drawable.shopping_cart_short_line));
		listView.setSelector(R.drawable.list_item_selector);
		// BOTH turns on pull-down and pull-up gestures, and both are reported to the same
		// listener.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new OrderListRefreshListener(this));
		// Orders with status 102, 103 or 104 are paged per merchant
		if (orderStatus != 102 && orderStatus != 103 && orderStatus != 104) {
			listView.setOnGroupClickListener(new OrderGroupClickListener(this));
			this.loadOrders(orderStatus, false, false);
		} else {
			listView.setOnGroupClickListener(new MerchantGroupClickListener(this));
			loadMerchantOrders(orderStatus, false, false);
		}
	}

	@Override
	public void onPageShow() {
		reloadOrders();
	}

	@Override
	public void reloadOrders() {
		hideStateViews();
		if (orderStatus != 102 && orderStatus != 103 && orderStatus != 104) {
			// Page 1 is a fresh load; the adapter is cleared so the previous rows are not kept.
			page = 1;
			orderListAdapter = null;
			loadOrders(orderStatus, true, false);
		} else {
			page = 1;
			merchantOrderListAdapter = null;
			loadMerchantOrders(orderStatus, true, false);
		}
	}

	/**
	 * Opens every group the adapter reports, so the list is shown fully expanded.
	 */
	void expandGroups(BaseExpandableListAdapter adapter) {
		AppUtils.expandAllGroups(adapter.getGroupCount(), listView);
	}

	/**
	 * Status 0 is sent as an empty orderStatus, any other status as its number (for example 105
	 * becomes "105"). Each request asks for 10 rows of the current page.
	 */
	final void loadOrders(int orderStatus, boolean isLoadMore, boolean isStart) {
		Map<String, String> params = new HashMap<>();
		params.put("method", "mall.order.page");
		params.put("sessionId", getApp().getUserSession().getSessionId());
		params.put("orderStatus", orderStatus == 0 ? "" : String.valueOf(orderStatus));
		params.put("userId", getApp().getUserSession().getUserId());
		params.put("currentPage", String.valueOf(page));
		params.put("limit", String.valueOf(10));
		HttpClient2.postSigned(getActivity(), AppConfig.API_ROUTER_URL, params, new OrderListCallback(this,
				OrderListResponse.class, isLoadMore, isStart));
	}

	/**
	 * Same parameters as loadOrders, but it calls the merchant endpoint and parses the reply into
	 * NonSendOrReceiveResponse.
	 */
	final void loadMerchantOrders(int orderStatus, boolean isLoadMore, boolean isStart) {
		Map<String, String> params = new HashMap<>();
		params.put("method", "mall.order.merchantPage");
		params.put("sessionId", getApp().getUserSession().getSessionId());
		params.put("orderStatus", orderStatus == 0 ? "" : String.valueOf(orderStatus));
		params.put("userId", getApp().getUserSession().getUserId());
		params.put("currentPage", String.valueOf(page));
		params.put("limit", String.valueOf(10));
		HttpClient2.postSigned(getActivity(), AppConfig.API_ROUTER_URL, params, new NonSendOrReceiveCallback(this,
				NonSendOrReceiveResponse.class, isLoadMore, isStart));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HttpClient2.init(getActivity());
		logger.e("onDestroy.....");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		logger.e("onDetach.....");
	}

}
