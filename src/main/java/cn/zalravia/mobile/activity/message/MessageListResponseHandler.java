/*
 * Handles a page of notification-center messages. On success it either replaces the activity's
 * list (refresh or first load) or appends to it (load more), then creates or updates the adapter
 * and sets the empty view when the list has nothing to show. A non-empty code marks an error: code
 * 21 sends the user to login and closes the screen, and any other code shows the server's message.
 * A network failure swaps in the error view.
 */
package cn.zalravia.mobile.activity.message;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MessageCenterVO;
import cn.zalravia.mobile.common.MessageTypePageListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;

class MessageListResponseHandler extends HttpResponseCallback {

	final MessageNotifyListActivity activity;
	final boolean showLoading;
	final boolean loadMore;

	MessageListResponseHandler(MessageNotifyListActivity activity, Class t,
			boolean showLoading, boolean loadMore) {
		super(t);
		this.activity = activity;
		this.showLoading = showLoading;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		// The pull-to-refresh spinner is stopped only for requests that started it.
		if (this.showLoading) {
			this.activity.pullToRefreshView.onRefreshComplete();
		}
		MessageTypePageListResponse messagePageResponse = (MessageTypePageListResponse) response;
		if (messagePageResponse != null) {
			// A null or empty code marks success; any other code is handled as an error in the
			// else branch.
			if (messagePageResponse.getCode() == null
					|| messagePageResponse.getCode().equals("")) {
				if (this.loadMore) {
					ArrayList<MessageCenterVO> list = messagePageResponse
							.getMessageCenterVOList();
					// Appending keeps earlier pages, e.g. 20 rows plus a page of 20 gives 40; an
					// empty or null page leaves the list as it is and shows a toast instead.
					if (list != null && list.size() > 0) {
						if (this.activity.messageList != null) {
							this.activity.messageList.addAll(list);
						}
					} else {
						AppUtils.showToast(this.activity, "没有更多通知了！");
					}

				} else {
					this.activity.messageList = messagePageResponse
							.getMessageCenterVOList();
				}

				if (this.activity.messageList != null
						&& this.activity.messageList.size() > 0) {
					if (this.activity.adapter == null) {
						this.activity.adapter = new MessageListAdapter(
								this.activity.messageList,
								this.activity);
						this.activity.listView
								.setAdapter(this.activity.adapter);
					} else {
						this.activity.adapter
								.setMessages(this.activity.messageList);
					}
				} else {
					// Reached when the list is null or empty; the adapter is still bound so stale
					// rows disappear, and the empty view takes their place.
					if (this.activity.adapter != null) {
						this.activity.adapter
								.setMessages(this.activity.messageList);
					} else {
						this.activity.adapter = new MessageListAdapter(
								this.activity.messageList,
								this.activity);
						this.activity.listView
								.setAdapter(this.activity.adapter);
					}
					this.activity.listView.setEmptyView(this.activity.getEmptyView());

				}
			} else {
				// 跳转到登录页面
				if (response.getCode().equals("21")) {
					AppUtils.redirectToLogin(this.activity);
					this.activity.finish();
					this.activity.listView.setEmptyView(this.activity.getEmptyView());
				} else {
					AppUtils.showToast(this.activity, messagePageResponse
							.getMessage());
					this.activity.listView.setEmptyView(this.activity.getEmptyView());
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		// Failure leaves the current list and adapter in place and only swaps the empty view for
		// the error view.
		this.activity.listView.setEmptyView(this.activity.getErrorView());
		if (this.showLoading) {
			this.activity.pullToRefreshView.onRefreshComplete();
		}
	}
}
