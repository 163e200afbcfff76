/*
 * Handles the HTTP result of a merchant-order list request for an OrderListFragment. Depending on
 * loadMore, it either replaces the fragment's merchantOrders or appends a page to it. On success
 * it ends the pull-to-refresh animation when showProgress is set, then binds the list to an
 * ActivityMerchantOrderAdapter, creating and attaching the adapter on first use and updating it
 * afterwards. A code of "21" sends the user to login and finishes the activity, and any other
 * non-empty code shows the server message. On failure the list shows the fragment's error view.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.NonSendOrReceiveResponse;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;

/**
 * 处理待发货/待收货订单数据加载回调
 * 
 */
class NonSendOrReceiveCallback extends HttpResponseCallback {

	/**
	 * 当前订单列表
	 */
	final OrderListFragment fragment;

	final boolean showProgress;
	
	final boolean loadMore;

	/**
	 * 
	 * @param fragment
	 *            当前订单列表
	 * @param cls
	 *            响应Json 解析Java Bean
	 * @param show
	 *            是否显示刷新
	 */
	NonSendOrReceiveCallback(OrderListFragment fragment, Class cls, boolean show,boolean loadMore) {
		super(cls);
		this.fragment = fragment;
		this.showProgress = show;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		// Returns early once the fragment is detached, because every later step needs its
		// activity.
		if (fragment.getActivity() == null) {
			return;
		}
		if (showProgress) {
			fragment.refreshListView.onRefreshComplete();
		}
		NonSendOrReceiveResponse res = (NonSendOrReceiveResponse) response;
		if (res != null) {
			// A null or empty code means success; "21" and all other codes are handled by the
			// later branches.
			if (res.getCode()==null||res.getCode().equals("")) {
				if(loadMore){
					ArrayList<OrderListResponse.OrderInfo.MerchantOrder> temp = res.getMerchantOrders();
					if (temp != null && temp.size() > 0) {
						// If merchantOrders is null the new page is dropped, so the empty branch
						// below runs.
						if(fragment.merchantOrders!=null){
							fragment.merchantOrders.addAll(temp);						
						}
					}else{
						AppUtils.showToast(fragment.getActivity(), "没有更多订单数据");
					}
				}else{
					// A refresh replaces the whole list; a null result falls into the empty branch
					// below.
					fragment.merchantOrders = res.getMerchantOrders();
				}
				if (fragment.merchantOrders != null && fragment.merchantOrders.size() > 0) {
					if (fragment.merchantOrderListAdapter == null) {
						fragment.merchantOrderListAdapter = new ActivityMerchantOrderAdapter((OrderListActivity) fragment.getActivity(), fragment,
								fragment.merchantOrders);
						fragment.listView.setAdapter(fragment.merchantOrderListAdapter);
					} else {
						fragment.merchantOrderListAdapter.updateOrders(fragment.merchantOrders);
					}
					fragment.expandGroups(fragment.merchantOrderListAdapter);
				} else {
					
					// An adapter is still set or updated with the empty or null list so that old
					// rows are cleared before the empty view shows.
					if (fragment.merchantOrderListAdapter != null) {
						fragment.merchantOrderListAdapter.updateOrders(fragment.merchantOrders);
					} else {
						fragment.merchantOrderListAdapter = new ActivityMerchantOrderAdapter((OrderListActivity) fragment.getActivity(), fragment,
								fragment.merchantOrders);
						fragment.listView.setAdapter(fragment.merchantOrderListAdapter);
					}
					fragment.listView.setEmptyView(fragment.createEmptyView());
				}
			}else if(res.getCode().equals("21")){
				fragment.listView.setEmptyView(fragment.createEmptyView());
				AppUtils.redirectToLogin(fragment.getActivity());
				fragment.getActivity().finish();
			}else{
				fragment.listView.setEmptyView(fragment.createEmptyView());
				AppUtils.showToast(fragment.getActivity(), response.getMessage());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable) {
		// Leaves merchantOrders and the adapter as they were and only switches the empty view to
		// the error view.
		fragment.listView.setEmptyView(fragment.getErrorView());
		if (showProgress) {
			fragment.refreshListView.onRefreshComplete();
		}
	}

}
