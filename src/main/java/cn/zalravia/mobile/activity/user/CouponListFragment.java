/*
 * One tab of the user's coupons, fixed to a single status passed in through newInstance. Loading
 * is page-based: loadCoupons posts the status and currentPage, and CouponListCallback is expected
 * to return the reply to onCouponListLoaded. That method either replaces the list or appends a
 * page, showing error toasts or sending the user to login. The pull view supports both refresh and
 * paging in one listener.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.adapter.CouponAdapter;
import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.common.MyCouponListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券: 一种状态 (未使用、已使用、已过期) 的优惠券分页列表
 */
public class CouponListFragment extends BaseFragment {

    /**
     * Argument key for the coupon status, written by newInstance and read in onCreateView.
     */
    public static final String EXTRA_STATUS = "extra_status";

    public static final int PAGE_SIZE = 10;

    PullToRefreshListView listView;

    /**
     * One-based page sent with each request; loadCoupons reads it and does not change it.
     */
    int currentPage = 1;

    /**
     * Read from the arguments in onCreateView; it must be set before the first load in
     * onActivityCreated.
     */
    private int status;

    /**
     * Single backing list, reused for every page and passed to the adapter.
     */
    private ArrayList<Coupon> coupons = new ArrayList<Coupon>();

    private CouponAdapter adapter;

    /**
     * Puts the status in the arguments Bundle so it is restored if the system recreates the
     * fragment.
     */
    public static CouponListFragment newInstance(int status) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        // Reads the status before the load in onActivityCreated, which needs it.
        status = getArguments().getInt(EXTRA_STATUS);
        listView = (PullToRefreshListView) view.findViewById(R.id.coupon_list_listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new CouponRefreshListener(this));
        listView.setOnItemClickListener(new CouponItemClickListener(this));
        return view;
    }

    /**
     * Runs once the view exists, so each new activity starts again from page 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets paging so a recreated fragment does not resume from a later page.
        currentPage = 1;
        loadCoupons(false, false);
    }

    /**
     * refresh marks a pull-gesture load and loadMore marks an appended page; both go to the
     * callback.
     */
    final void loadCoupons(boolean refresh, boolean loadMore) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "coupon.findUserCouponList");
        params.put("userId", getApp().getUserSession().getUserId());
        params.put("sessionId", getApp().getUserSession().getSessionId());
        params.put("status", String.valueOf(status));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("limit", String.valueOf(PAGE_SIZE));
        // A pull gesture skips the loading dialog.
        if (!refresh) {
            showLoading();
        }
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new CouponListCallback(this, MyCouponListResponse.class, refresh, loadMore));
    }

    final void onCouponListLoaded(MyCouponListResponse response, boolean loadMore) {
        if (response == null) {
            return;
        }
        // Treats any non-empty code as an error; a null or empty code counts as success.
        if (response.getCode() != null && !response.getCode().equals("")) {
            // Code "21" sends the user to login, and any other code shows the server's message.
            if (response.getCode().equals("21")) {
                AppUtils.redirectToLogin(this);
            } else {
                AppUtils.showToast(getActivity(), response.getMessage());
            }
            return;
        }
        // The list may be null even on success; that case is handled below.
        List<Coupon> list = response.getCouponList();
        if (loadMore) {
            // Paging past the end leaves the current coupons as they are and only shows a toast.
            if (list == null || list.size() == 0) {
                AppUtils.showToast(getActivity(), getString(R.string.no_more_coupon));
                return;
            }
        } else {
            // Any load that is not a page append replaces the old coupons.
            coupons.clear();
        }
        if (list != null) {
            coupons.addAll(list);
        }
        // Creates the adapter on the first result and afterwards only gives it the updated list.
        if (adapter == null) {
            adapter = new CouponAdapter(getActivity(), coupons);
            listView.setAdapter(adapter);
        } else {
            adapter.setCoupons(coupons);
        }
    }
}
