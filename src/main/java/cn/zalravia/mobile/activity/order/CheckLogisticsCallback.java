/*
 * Handles the reply to a logistics lookup for CheckLogisticsActivity: a good reply with express
 * details fills the activity's list through a new LogisticsAdapter. Every other outcome leaves the
 * list on an empty view, or on an error view when the request fails. Both paths hide the loading
 * indicator first.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.adapter.LogisticsAdapter;
import cn.zalravia.mobile.common.CheckLogisticsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;

class CheckLogisticsCallback extends HttpResponseCallback {

    final CheckLogisticsActivity activity;

    CheckLogisticsCallback(CheckLogisticsActivity activity, Class responseClass) {

        super(responseClass);
        this.activity = activity;
    }


    @Override
    public void onSuccess(HttpBaseResponse response) {

        activity.hideLoading();
        CheckLogisticsResponse logisticsResponse = (CheckLogisticsResponse) response;
        if (logisticsResponse != null) {
            // A null or empty code marks a good reply here; any non-empty code falls through to
            // the empty view.
            if (logisticsResponse.getCode() == null || logisticsResponse.getCode().equals("")) {
                ArrayList<CheckLogisticsResponse.ExpressDetail> expressDetails
                        = logisticsResponse.getExpressDetails();
                // The adapter is built only for a non-empty list; null or zero details show the
                // empty view instead.
                if (expressDetails != null && expressDetails.size() > 0) {
                    activity.logisticsAdapter = new LogisticsAdapter(activity, logisticsResponse.getExpressDetails());
                    activity.logisticsListView.setAdapter(activity.logisticsAdapter);
                } else {
                    activity.logisticsListView.setEmptyView(activity.getEmptyView());
                }
            } else {
                activity.logisticsListView.setEmptyView(activity.getEmptyView());
            }
        } else {
            activity.logisticsListView.setEmptyView(activity.getEmptyView());
        }
    }


    @Override
    public void onFailure(int statusCode, Throwable error) {

        // Failure uses the error view, unlike the three empty-view branches of onSuccess.
        super.onFailure(statusCode, error);
        activity.hideLoading();
        activity.logisticsListView.setEmptyView(activity.getErrorView());
    }
}
