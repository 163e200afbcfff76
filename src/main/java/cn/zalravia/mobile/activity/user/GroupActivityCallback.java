/*
 * Handles the server reply for a page of the user's group activity entries and writes it into
 * MyTuanActivity's shared list, adapter and list view. The two flags fixed at construction decide
 * whether the pull-to-refresh spinner is stopped and whether the page is appended to the list or
 * replaces it. Both success and failure hide the loading indicator before anything else.
 */
package cn.zalravia.mobile.activity.user;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GroupActivityUserInsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class GroupActivityCallback extends HttpResponseCallback {

    final MyTuanActivity activity;
    /**
     * True when the request came from a pull gesture; only then is onRefreshComplete called to end
     * the spinner.
     */
    final boolean refreshing;
    /**
     * True appends the received page to the existing entries; false clears the list and fills it
     * with this page alone.
     */
    final boolean loadMore;

    GroupActivityCallback(final MyTuanActivity activity, final Class responseType,
                          final boolean refreshing, final boolean loadMore) {
        super(responseType);
        this.activity = activity;
        this.refreshing = refreshing;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(final HttpBaseResponse response) {
        activity.hideLoading();
        if (refreshing) {
            activity.pullToRefreshListView.onRefreshComplete();
        }
        final GroupActivityUserInsResponse groupActivityUserInsResponse =
                (GroupActivityUserInsResponse) response;
        // An empty or null code means success; any other code is treated as an error.
        if (TextUtils.isEmpty(groupActivityUserInsResponse.getCode())) {
            if (loadMore) {
                activity.activities.addAll(groupActivityUserInsResponse.getGroupActivityUserIns());
            } else {
                activity.activities.clear();
                activity.activities.addAll(groupActivityUserInsResponse.getGroupActivityUserIns());
            }
            // The adapter is created on the first successful load and bound to the list view;
            // later loads only hand it the same list again.
            if (activity.adapter == null) {
                activity.adapter = new MyTuanAdapter(activity, activity.activities);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.setItems(activity.activities);
            }
            // The empty view is set only when no entries remain after the merge.
            if (activity.activities.size() == 0) {
                activity.listView.setEmptyView(activity.getEmptyView());
            }
        } else if (response.getCode().equals("21")) {
            AppUtils.redirectToLogin(activity);
            activity.finish();
            activity.listView.setEmptyView(activity.getEmptyView());
        } else {
            AppUtils.showToast(activity, groupActivityUserInsResponse.getMessage());
            activity.listView.setEmptyView(activity.getEmptyView());
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable throwable) {
        activity.hideLoading();
        if (refreshing) {
            activity.pullToRefreshListView.onRefreshComplete();
        }
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
