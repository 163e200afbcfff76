/*
 * Lists notification messages in pages, with pull-down refresh and pull-up paging, a right-hand
 * action to mark all as read, and per-item click and long-press handlers. loadMessages requests
 * the page named by pageIndex and hands the reply to MessageListResponseHandler along with flags
 * for the refresh and append cases. deleteMessage and markAllRead both use the same status-update
 * method, differing in the type code and whether a single message is named.
 */
package cn.zalravia.mobile.activity.message;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MessageCenterVO;
import cn.zalravia.mobile.common.MessageTypePageListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息通知列表: 下拉刷新、上拉加载更多, 长按删除, 全部标为已读
 */
public class MessageNotifyListActivity extends BaseLayoutActivity {

	/**
	 * Sent as the request's limit, so each page brings at most ten messages.
	 */
	public static final int PAGE_SIZE = 10;

	/** 消息操作: 已读 */
	static final int OPERATION_READ = 1;
	/** 消息操作: 删除 */
	static final int OPERATION_DELETE = 2;

	PullToRefreshListView pullToRefreshView;

	ListView listView;

	/**
	 * Backing list for the adapter; the response handler is expected to fill it.
	 */
	ArrayList<MessageCenterVO> messageList;

	MessageListAdapter adapter;

	/**
	 * One-based page number that loadMessages sends as currentPage; this class only reads it.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(getString(R.string.message_notify_title));
		showBackButton();
		// The right-hand header text triggers the mark-all-read action.
		showRightText(getString(R.string.message_notify_read_all), new MessageNotifyClickListener(this));

		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.message_notify_listview);
		// BOTH enables pull-down and pull-up, and the single PullRefreshListener handles either
		// direction.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshView.setOnRefreshListener(new PullRefreshListener(this));
		// The inner ListView receives the click listeners; the error and empty views are then
		// added beside it in the same parent.
		listView = pullToRefreshView.getRefreshableView();
		((ViewGroup) listView.getParent()).addView(getErrorView());
		((ViewGroup) listView.getParent()).addView(getEmptyView());
		// The state views start hidden so the list shows while the first page loads.
		hideStateViews();
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));

		// First load: not from a pull gesture and not appending.
		loadMessages(this, false, false);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_message_notify_list;
	}

	/**
	 * 分页加载消息
	 *
	 * @param refreshing 由下拉/上拉触发, 结束时收起刷新头
	 * @param loadMore   加载下一页, 追加到列表
	 */
	static void loadMessages(MessageNotifyListActivity activity, boolean refreshing, boolean loadMore) {
		// Static and passed the activity, so callers outside the instance can trigger a load;
		// every value is read from the activity at call time.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.message.pageList");
		params.put("userId", activity.app.getUserSession().getUserId());
		params.put("sessionId", activity.app.getUserSession().getSessionId());
		// pageIndex must already point at the wanted page before this call, since the request uses
		// it unchanged.
		params.put("currentPage", String.valueOf(activity.pageIndex));
		params.put("limit", String.valueOf(PAGE_SIZE));
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new MessageListResponseHandler(activity, MessageTypePageListResponse.class, refreshing, loadMore));
	}

	/** 删除一条消息 */
	final void deleteMessage(MessageCenterVO message, int operation) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.message.updateStatus");
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		// The type carries the operation code, so the same call serves mark-read (1) and delete
		// (2).
		params.put("type", String.valueOf(operation));
		// The message is identified only by its creation time.
		params.put("createdTime", String.valueOf(message.getCreatedTime()));
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new DeleteMessageHandler(this, HttpBaseResponse.class, operation, message));
	}

	/** 全部标为已读 */
	final void markAllRead() {
		// Same method as deleteMessage but with no createdTime, which targets all messages with
		// the read operation.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.message.updateStatus");
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		params.put("type", String.valueOf(OPERATION_READ));
		// The reply goes to IgnoreResponseHandler.
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new IgnoreResponseHandler(this, HttpBaseResponse.class));
	}
}
