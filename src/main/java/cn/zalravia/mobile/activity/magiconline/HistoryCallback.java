/*
 * Handles the network reply holding history statistics for the history activity. A reply whose
 * code is empty and that carries at least one statistics record is bound to the activity. Any
 * other reply resets the statistics. A failure goes only to the base callback, so the statistics
 * already shown stay as they are.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MagicHistoryResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class HistoryCallback extends HttpResponseCallback {
    final MagicHistoryDataActivity activity;
    HistoryCallback(MagicHistoryDataActivity activity, Class type) {
        super(type);
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        if (TextUtils.isEmpty(response.getCode())) {
            // This cast throws if the base callback built any other response class, so the type
            // given to the constructor must match it.
            MagicHistoryResponse historyResponse = (MagicHistoryResponse) response;
            if (!historyResponse.getStatisticsRecords().isEmpty()) {
                activity.bindStatistics(historyResponse);
            } else {
                activity.resetStatistics();
            }
        } else {
            activity.resetStatistics();
        }
    }
    @Override
    public void onFailure(int errorNo, Throwable e) {
        super.onFailure(errorNo, e);
    }
}
