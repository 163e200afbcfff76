/*
 * Shows the signed-in user's refund requests or return-goods requests in one pull-to-refresh list,
 * switched by a radio group. The checked radio id is the shared state: onCreate sets it to the
 * refund option and loads refunds, while reloadData and onPageShow read it to pick which loader to
 * run. Both loaders send the same session, user and paging parameters through one signed API
 * router call. They differ only in the method name and in the callback and response type that
 * handle the reply, which receive the refresh and load-more flags.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.RefundGoodsResponse;
import cn.zalravia.mobile.common.ReturnGoodsResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 退款及退货列表
 * 
 */
public class RefundOrReturnGoodsListActivity extends BaseLayoutActivity
		implements BaseActivity.OnActionCompleteListener {
	/**
	 * Sent as the limit parameter with every page request, so the first call sends currentPage 1
	 * with limit 10.
	 */
	public static final int PAGE_SIZE = 10; // 默认分页大小
	PullToRefreshListView pullListView; // 下拉刷新控件
	ListView listView;

	/**
	 * Compared against R.id.refund_radio by each reload; any other value selects the return-goods
	 * list.
	 */
	int checkedRadioId;
	RefundListAdapter adapter;
	ArrayList<ReturnGoodsResponse.RefundAndReturn> refundList;
	/**
	 * Pages count from 1, and both loaders send this same value.
	 */
	protected int currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pullListView = (PullToRefreshListView) findViewById(R.id.refund_return_list_listView);
		listView = pullListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.shopping_cart_short_line));
		// BOTH enables pull-down and pull-up gestures, both handled by RefreshListener.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new RefreshListener(this));

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.refund_return_list_radio);
		checkedRadioId = R.id.refund_radio; // 默认退款
		radioGroup.setOnCheckedChangeListener(new RefundTypeCheckListener(this));

		pullListView.setOnItemClickListener(new ListItemClickListener(this));
		// Matches the default refund selection set above; false for both flags marks a plain first
		// load.
		loadRefundList(false, false);

		showBackButton();
		showTitle("退货/退款");
		setResultListener(this);
		showRightIcon(R.drawable.main_page_icon, new MainPageClickListener(this));
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_refund_return_goods;
	}

	@Override
	public void onLoginResult() {
		reloadData();
	}

	public void reloadData() {
		if (R.id.refund_radio == checkedRadioId) {
			loadRefundList(false, false);
		} else {
			loadReturnGoodsList(false, false);
		}
	}

	@Override
	public void onPageShow() {
		// loadReturnGoodsList also shows the loading indicator itself while loadRefundList does
		// not, so this call covers the refund path.
		showLoading();
		if (R.id.refund_radio == checkedRadioId) {
			loadRefundList(false, false);
		} else {
			loadReturnGoodsList(false, false);
		}

	}

	void loadRefundList(boolean refresh, boolean loadMore) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "merchant.refund.customRefundPage");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("currentPage", String.valueOf(currentPage));
		params.put("limit", String.valueOf(PAGE_SIZE));
		// The refresh and loadMore flags are only handed to the callback; this method does not
		// read them.
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new RefundListCallback(this, RefundGoodsResponse.class,
						refresh, loadMore));
	}

	void loadReturnGoodsList(boolean refresh, boolean loadMore) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "merchant.refund.customRefundGoodsPage");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("currentPage", String.valueOf(currentPage));
		params.put("limit", String.valueOf(PAGE_SIZE));
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new ReturnGoodsListCallback(this, ReturnGoodsResponse.class,
						refresh, loadMore));

	}

	/**
	 * 切换退款/退货时清空列表
	 */
	void resetList() {
		refundList = null;
		pullListView.setAdapter(null);
	}

	@Override
	protected View createEmptyView() {
		// Inflated with no parent, and the click listener is set on the whole empty view rather
		// than on a child.
		View view = LayoutInflater.from(this).inflate(
				R.layout.order_list_empty_layout, null);
		View.OnClickListener emptyViewClickListener = new EmptyViewClickListener(
				this);
		view.setOnClickListener(emptyViewClickListener);
		return view;
	}
}
