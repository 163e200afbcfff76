/*
 * Shows the user's collected shops as a paged list with an edit mode for removing several at once.
 * onCreate starts the first page request, and onCreateView binds the views and wires the helper
 * listeners, which read and change the package-visible fields directly. Load-more asks for
 * currentPage, and CollectShopCallback appends the results and advances it. Delete removes the
 * selected shops locally before sending their ids to the server.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.CollectShopsResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.LoadingDialog;
import cn.zalravia.mobile.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectShopFragment extends Fragment {

    XListView listView;

    CheckBox selectAllCheckBox;

    TextView deleteButton;

    View errorLayout;

    View dataLayout;

    TextView errorText;

    private TextView goHomeButton;

    /**
     * Backing list handed to the adapter in initViews and shared with the listener and callback
     * classes.
     */
    List<CollectShopsResponse.CollectShop> shops = new ArrayList<CollectShopsResponse.CollectShop>();

    CollectShopsAdapter adapter;

    /**
     * Next page to request, counted from 1. A loading reload resets it, and CollectShopCallback
     * advances it after each non-empty page.
     */
    int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_collect_layout, container, false);

        listView = (XListView) v.findViewById(R.id.collect_goods_list);
        selectAllCheckBox = (CheckBox) v.findViewById(R.id.select_all_ck);
        deleteButton = (TextView) v.findViewById(R.id.delet_collect_goods);
        errorLayout = v.findViewById(R.id.collect_error_layout);
        errorText = (TextView) v.findViewById(R.id.collect_error_text);
        dataLayout = v.findViewById(R.id.shop_collect_data_layout);
        goHomeButton = (TextView) v.findViewById(R.id.collect_error_return_home);

        initViews();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first request is issued here, before onCreateView binds the views that its callback
        // updates.
        loadShops(true);
    }

    private void initViews() {
        // Only load-more paging is used, so pull-to-refresh stays off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new CollectRefreshListener(this));

        adapter = new CollectShopsAdapter(getActivity(), shops);
        listView.setAdapter(adapter);

        selectAllCheckBox.setOnCheckedChangeListener(new CheckAllListener2(this));

        deleteButton.setOnClickListener(new DeleteClickListener2(this));

        goHomeButton.setOnClickListener(new GoHomeClickListener2(this));
    }

    /**
     * Shows or hides the edit controls and passes the same flag to the adapter before redrawing
     * the rows.
     */
    public void setEditMode(boolean isEdit) {
        if (isEdit) {
            selectAllCheckBox.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectAllCheckBox.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        adapter.setEditMode(isEdit);
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the ids of selected shops with commas and removes those shops through the iterator,
     * which allows removal during the loop. With shops 12 and 35 selected the builder holds 12,35,
     * and cutting the trailing comma gives 12,35. With nothing selected, no request is sent.
     */
    final void deleteSelectedShops() {
        StringBuilder shopIds = new StringBuilder();

        Iterator<CollectShopsResponse.CollectShop> iterator = shops.iterator();
        while (iterator.hasNext()) {
            CollectShopsResponse.CollectShop shop = iterator.next();
            if (shop.isSelected()) {
                shopIds.append(shop.getShopId()).append(",");
                iterator.remove();
            }
        }

        if (shopIds.toString().length() > 0) {
            cancelCollect(shopIds.toString().substring(0, shopIds.toString().length() - 1));
        }
    }

    private void cancelCollect(String ids) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.cancelCollectShop");
        params.put("userId", ((MallApplication) getActivity().getApplication()).getUserSession().getUserId());
        params.put("sessionId", ((MallApplication) getActivity().getApplication()).getUserSession().getSessionId());
        params.put("shopIds", ids);
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new CancelCollectCallback2(this, CollectGoodsResponse.class));
    }

    /**
     * True means a fresh load: the page resets to 1, the dialog shows and the callback's refresh
     * flag clears the old list. False is the load-more path, which requests currentPage at 10
     * shops per page.
     */
    final void loadShops(boolean showLoading) {
        if (showLoading) {
            currentPage = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.getCollectShopByUID");
        params.put("limit", "10");
        params.put("currentPage", currentPage + "");
        params.put("userId", ((MallApplication) getActivity().getApplication()).getUserSession().getUserId());

        if (showLoading) {
            showLoading();
        }

        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new CollectShopCallback(this, CollectShopsResponse.class, showLoading));
    }

    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The dialog is dropped after dismissing, so the next showLoading builds a new one.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    
}
