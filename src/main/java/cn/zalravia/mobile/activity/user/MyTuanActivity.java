/*
 * Shows the group-buy activities the user has joined, in a pull-to-refresh list paged PAGE_SIZE
 * entries at a time. currentPage, activities and adapter are package-visible state that
 * MyTuanRefreshListener, MyTuanItemClickListener and GroupActivityCallback can reach through the
 * activity. loadData builds each request from currentPage and passes the refreshing and loadMore
 * flags to GroupActivityCallback. The first load in onCreate clears both flags, so it shows the
 * loading indicator.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.GroupActivityUserInsResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的团: 参加的团购列表
 */
public class MyTuanActivity extends BaseLayoutActivity {

	/**
	 * Sent as "limit" on every page request.
	 */
	public static final int PAGE_SIZE = 10;

	PullToRefreshListView pullToRefreshListView;

	ListView listView;

	MyTuanAdapter adapter;

	/**
	 * Package-visible list of loaded entries, which starts empty.
	 */
	ArrayList<GroupActivityUserInsResponse.GroupActivityUserIns> activities =
			new ArrayList<GroupActivityUserInsResponse.GroupActivityUserIns>();

	/**
	 * Page number sent as "currentPage", starting at 1. This class only reads it, so another page
	 * is fetched by changing it before calling loadData.
	 */
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(getString(R.string.my_tuan_title));
		showBackButton();

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_tuan_listview);
		// BOTH enables the pull-down and the pull-up gestures, and MyTuanRefreshListener receives
		// both.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new MyTuanRefreshListener(this));
		// The empty view is added to the list's parent rather than to the list, and hideStateViews
		// runs right after.
		listView = pullToRefreshListView.getRefreshableView();
		((ViewGroup) listView.getParent()).addView(getEmptyView());
		hideStateViews();
		listView.setOnItemClickListener(new MyTuanItemClickListener(this));

		// The first load is neither a gesture nor a next page.
		loadData(this, false, false);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_my_tuan;
	}

	/**
	 * 分页加载我的团
	 *
	 * @param refreshing 由下拉/上拉触发 (不显示加载框)
	 * @param loadMore   加载下一页, 追加到列表
	 */
	static void loadData(MyTuanActivity activity, boolean refreshing, boolean loadMore) {
		// loadData is static and takes the activity explicitly, so any holder of the activity can
		// call it. With currentPage 3 and PAGE_SIZE 10, the request carries currentPage=3 and
		// limit=10.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.group.userActivityList");
		params.put("userId", activity.app.getUserSession().getUserId());
		params.put("sessionId", activity.app.getUserSession().getSessionId());
		params.put("currentPage", String.valueOf(activity.currentPage));
		params.put("limit", String.valueOf(PAGE_SIZE));
		// Loads started by a pull gesture skip the loading indicator.
		if (!refreshing) {
			activity.showLoading();
		}
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new GroupActivityCallback(activity, GroupActivityUserInsResponse.class, refreshing, loadMore));
	}
}
