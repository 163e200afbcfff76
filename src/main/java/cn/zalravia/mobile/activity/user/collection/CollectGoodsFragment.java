/*
 * Shows the signed-in user's collected goods in a swipeable list that loads page by page, and lets
 * the user select and delete them. loadCollects asks HttpClient2 for ten items per page, and
 * CollectListCallback adds them to the shared collectGoods list, which CollectGoodsAdapter
 * renders. LoadMoreListener asks for the next page. In edit mode the select-all box and delete
 * button appear, and deleteSelected drops the selected items locally before cancelCollect sends
 * their ids, with CancelCollectCallback handling the reply. Those helper classes read and write
 * the package-private fields directly.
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
import cn.zalravia.mobile.adapter.CollectGoodsAdapter;
import cn.zalravia.mobile.common.CollectGoodsListResponse;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.LoadingDialog;

import com.fortysevendeg.swipelistview.SwipeXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectGoodsFragment extends Fragment{

    SwipeXListView listView;

    CheckBox selectAllBox;

    TextView deleteButton;

    CollectGoodsAdapter adapter;

    /**
     * The adapter is built over this same list object, and the callbacks and listeners change it
     * in place rather than assigning a new list.
     */
    List<CollectGoodsListResponse.CollectGoods> collectGoods = new ArrayList<CollectGoodsListResponse.CollectGoods>();

    View errorLayout;

    TextView errorText;

    View dataLayout;

    private TextView returnHomeText;

    private LoadingDialog loadingDialog;

    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and CollectListCallback
     * increments it only after a page with items arrives.
     */
    int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_goods_collect_layout, container, false);
        listView = (SwipeXListView) root.findViewById(R.id.collect_goods_list);
        selectAllBox = (CheckBox) root.findViewById(R.id.select_all_ck);
        deleteButton = (TextView) root.findViewById(R.id.delet_collect_goods);
        errorLayout = root.findViewById(R.id.collect_error_layout);
        errorText = (TextView) root.findViewById(R.id.collect_error_text);
        dataLayout = root.findViewById(R.id.goods_collect_data_layout);
        returnHomeText = (TextView) root.findViewById(R.id.collect_error_return_home);
        initListView();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first request starts here, before onCreateView builds the views, so listView and
        // adapter are first used when CollectListCallback receives the reply.
        loadCollects(true);
    }

    private void initListView() {
        // Pull-down refresh is off and pull-up loading is on, so LoadMoreListener.onLoadMore is
        // the only way to reach further pages. The offset is two-thirds of the screen width: for
        // example, 720 pixels wide gives 720 * 2 / 3 = 480.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setOffsetLeft(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        listView.setSwipeListViewListener(new SwipeActionListener(this));
        listView.setXListViewListener(new LoadMoreListener(this));
        adapter = new CollectGoodsAdapter(getActivity(), listView, collectGoods);
        listView.setAdapter(adapter);
        selectAllBox.setOnCheckedChangeListener(new CheckAllListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        returnHomeText.setOnClickListener(new GoHomeClickListener(this));
    }

    /**
     * Entering edit mode closes any swiped-open row, shows the select-all box and delete button,
     * and puts the adapter into selection mode. Leaving edit mode hides those controls but leaves
     * each item's selected flag as it was.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            listView.closeOpenedItems();
            selectAllBox.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectAllBox.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        listView.setTouchEnble(editMode);
        adapter.setSelectMode(editMode);
        adapter.notifyDataSetChanged();
    }

    final void selectAll(boolean checked) {
        for (CollectGoodsListResponse.CollectGoods goods : collectGoods) {
            goods.setSelected(checked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the list with an explicit Iterator so that selected items can be removed during the
     * loop, and gathers their goods ids as a comma-separated string. For example, selected ids 12
     * and 40 give "12,40,", which is trimmed to "12,40".
     */
    final void deleteSelected() {
        StringBuilder builder = new StringBuilder();
        Iterator<CollectGoodsListResponse.CollectGoods> iterator = collectGoods.iterator();
        while (iterator.hasNext()) {
            CollectGoodsListResponse.CollectGoods goods = iterator.next();
            if (goods.isSelected()) {
                builder.append(goods.getGoodsId()).append(",");
                iterator.remove();
            }
        }
        // When nothing is selected the builder stays empty, no request is sent and the list is
        // unchanged.
        if (builder.toString().length() > 0) {
            cancelCollect(builder.toString().substring(0, builder.toString().length() - 1));
        }
    }

    /**
     * Sends a signed request carrying the user id, session id and goods ids. The items are already
     * gone from collectGoods, so the callback only has to redraw.
     */
    private void cancelCollect(String ids) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.cancelCollectGoods");
        params.put("userId", ((MallApplication)getActivity().getApplication()).getUserSession().getUserId());
        params.put("sessionId", ((MallApplication)getActivity().getApplication()).getUserSession().getSessionId());
        params.put("goodsIds", ids);
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new CancelCollectCallback(this, CollectGoodsResponse.class));
    }

    /**
     * Requests one page of ten items. With refresh set to true it restarts at page 1 and shows the
     * loading dialog. A load-more call keeps currentPage and shows no dialog. The flag is handed
     * to the callback, which uses it to choose between replacing and appending, and to decide
     * whether to hide the dialog.
     */
    final void loadCollects(boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.getCollectGoodsByUID");
        params.put("limit", "10");
        params.put("currentPage", "" + currentPage);
        params.put("userId", ((MallApplication)getActivity().getApplication()).getUserSession().getUserId());
        if (refresh) {
            showLoading();
        }
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new CollectListCallback(this, CollectGoodsListResponse.class, refresh));
    }

    public void showLoading() {
        // The dialog is created on first use and shown only if it isn't already showing, so
        // repeated calls reuse the one instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the reference after dismissal makes the next showLoading build a fresh
            // dialog from the activity current at that time.
            loadingDialog = null;
        }
    }
}
