/*
 * Handles the HTTP result of an order list request for an OrderListFragment. Depending on
 * loadMore, it either replaces the fragment's orderInfos or appends a page to it. Error codes are
 * checked first and end the call: "21" redirects to login and finishes the activity, and any other
 * code shows the server message. Otherwise the list is bound to an OrderExpandableAdapter2,
 * created and attached on first use and updated afterwards, and the empty view is set when the
 * list is null or empty. Failures show the error view.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;

/**
 * 处理订单分类加载的结果回调
 * 
 */
class OrderListCallback extends HttpResponseCallback {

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
	OrderListCallback(OrderListFragment fragment, Class cls, boolean show,boolean loadMore) {
		super(cls);
		this.fragment = fragment;
		this.showProgress = show;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		// Returns early once the fragment is detached, because the steps below need its activity.
		if (fragment.getActivity() == null) {
			return;
		}
		if (showProgress) {
			fragment.refreshListView.onRefreshComplete();
		}
		OrderListResponse res = (OrderListResponse) response;
		if (res != null) {
			// Errors are checked before any data is touched and return early, so orderInfos and
			// the adapter keep their previous contents on an error code.
			if (res.getCode()!=null&&!res.getCode().equals("")) {//code 21 当前值无效，请重新登录
				if(response.getCode().equals("21")){
					AppUtils.redirectToLogin(fragment.getActivity());
					fragment.getActivity().finish();
					fragment.listView.setEmptyView(fragment.createEmptyView());
				}else{
					AppUtils.showToast(fragment.getActivity(), res.getMessage());				
					fragment.listView
					.setEmptyView((fragment.createEmptyView()));
				}
				return;//判断会话失效，弹出提示信息
			}
			if(loadMore){
				ArrayList<OrderListResponse.OrderInfo> temp = res.getOrderInfos();
				if (temp != null && temp.size() > 0) {
					// If orderInfos is null a load-more page is dropped, leaving the list empty.
					if(fragment.orderInfos!=null){
						fragment.orderInfos.addAll(temp);
					}
				}else{
					// An empty or null page keeps the current list and only shows a toast.
					AppUtils.showToast(fragment.getActivity(), "没有更多订单数据");
				}
			}else{
				// A refresh replaces the list outright; a null result takes the empty branch
				// below.
				fragment.orderInfos = res.getOrderInfos();
			}
			if (fragment.orderInfos != null && fragment.orderInfos.size() > 0) {
				if (fragment.orderListAdapter == null) {
					fragment.orderListAdapter = new OrderExpandableAdapter2((BaseActivity) fragment.getActivity(), fragment,
							fragment.orderInfos);
					fragment.listView.setAdapter(fragment.orderListAdapter);
				} else{
					fragment.orderListAdapter.updateOrders(fragment.orderInfos);
				}
				fragment.expandGroups(fragment.orderListAdapter);
			} else {
				// An adapter is still set or updated for the empty or null list so that stale rows
				// are cleared before the empty view shows.
				if (fragment.orderListAdapter != null) {
					fragment.orderListAdapter.updateOrders(fragment.orderInfos);
				} else {
					fragment.orderListAdapter = new OrderExpandableAdapter2(
							(BaseActivity) fragment.getActivity(), fragment,
							fragment.orderInfos);
					fragment.listView.setAdapter(fragment.orderListAdapter);
				}
				fragment.listView.setEmptyView(fragment.createEmptyView());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable) {
		// Leaves orderInfos and the adapter unchanged and shows the error view instead of the
		// empty view.
		fragment.listView.setEmptyView(fragment.getErrorView());
		if (showProgress) {
			fragment.refreshListView.onRefreshComplete();
		}
	}

}
