/*
 * Lists the user's service orders in a pull-to-refresh list and reloads them when the page is
 * shown, after a login result, and after a cancel screen returns RESULT_OK. Each load posts the
 * order-list method with the user's id and hands the reply to OrderListCallback together with the
 * refresh flag; item clicks, pull-down and taps on the empty view go to their own listener
 * classes.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.O2OHisOrderInfoResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class O2OServiceOrderListActivity extends BaseLayoutActivity implements BaseActivity.OnActionCompleteListener{
    public static final String EXTRA_ORDER_ID = "extra_orderid";
    PullToRefreshListView listView;
    OrderListAdapter adapter;
    public static final int REQUEST_CODE_CANCEL = 1000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (PullToRefreshListView) findViewById(R.id.o2o_order_list_listView);
        ListView list = listView.getRefreshableView();
        list.setDivider(getResources().getDrawable(R.drawable.shopping_cart_short_line));
        list.setDividerHeight(100);
        list.setOnItemClickListener(new OrderItemClickListener(this));
        list.setDivider(getResources().getDrawable(R.drawable.shopping_cart_short_line));
        // Pull-down from the top only; there is no pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new OrderListRefreshListener(this));
        // Registers this activity as the OnActionCompleteListener whose onLoginResult reloads the
        // list.
        setResultListener(this);
        showBackButton();
        showTitle("服务订单");
        loadOrders(false);
        showRightIcon(R.drawable.main_page_icon, new OrderListGoHomeListener(this));

    }

    /**
     * isRefresh is only passed on to OrderListCallback, along with this activity and the expected
     * reply type.
     */
    void loadOrders(boolean isRefresh){
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "o2o.convPeople.getHisOrderList");
        params.put("custId",MallApplication.getInstance().getUserSession().getUserId());
        showLoading();
        HttpClient2.post(AppConfig.ACTIVE_ROUTER_URL, params, new OrderListCallback(this, O2OHisOrderInfoResponse.class, isRefresh));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_o2o_service_order_list;
    }

    @Override
    public void onLoginResult() {
        reloadList();
    }

    @Override
    public void onPageShow() {
        hideStateViews();
        reloadList();
    }

    void reloadList() {
        // Drops the current adapter before fetching again with isRefresh set to false.
        adapter = null;
        loadOrders(false);
    }

    @Override
    protected View createEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.order_list_empty_layout, null);
        // Tapping the empty view is handled by OrderListRetryListener.
        view.setOnClickListener(new OrderListRetryListener(this));
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return for REQUEST_CODE_CANCEL (1000) triggers a reload; other request
        // codes and cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CANCEL:
                    reloadList();
                    break;

            }
        }
    }
}
