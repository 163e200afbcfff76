/*
 * Fills SkinValueDetailsActivity from a detection-history response: before and after averages,
 * their times counts, the trend chart, and an overall value that drives the suggestion layer.
 * Averaging and counting are done by the activity's computeAverage and sumCount; this class scales
 * the results to percentages.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MoliDetailsResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 部位检测历史：护肤前后的平均值与次数、走势图、滋润度和护肤建议
 */
class HistoryResponseCallback extends HttpResponseCallback {

	final SkinValueDetailsActivity activity;

	HistoryResponseCallback(SkinValueDetailsActivity activity, Class type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		// A non-empty code is treated as an error reply: its message is shown and no view is
		// updated.
		if (!TextUtils.isEmpty(response.getCode())) {
			AppUtils.showToast(activity, response.getMessage());
			return;
		}
		MoliDetailsResponse details = (MoliDetailsResponse) response;
		// Both lists are used without null checks, so the response must carry before and after
		// records.
		ArrayList<MoliDetailsResponse.AvgRecord> before = details.getBeforeAvgRecords();
		ArrayList<MoliDetailsResponse.AvgRecord> after = details.getAfterAvgRecords();

		// 检测值为实际百分比的100倍
		float beforeValue = activity.computeAverage(before) / 100F;
		activity.beforeProgress.setValue(beforeValue);
		activity.beforeValueText.setText(beforeValue + "%");
		activity.beforeTimesText.setText(activity.sumCount(before) + "次");

		float afterValue = activity.computeAverage(after) / 100F;
		activity.afterProgress.setValue(afterValue);
		activity.afterValueText.setText(afterValue + "%");
		activity.afterTimesText.setText(activity.sumCount(after) + "次");

		// Each record's data string is parsed and scaled the same way, so the chart and the
		// circles share one 0-100 scale. A non-numeric string makes parseFloat throw
		// NumberFormatException.
		activity.trendChart.setValues(toPercents(before), toPercents(after));

		// The overall value comes from a single computeAverage call over both lists joined, not
		// from the mean of the two separate averages.
		ArrayList<MoliDetailsResponse.AvgRecord> all = new ArrayList<MoliDetailsResponse.AvgRecord>(before);
		all.addAll(after);
		float partValue = activity.computeAverage(all) / 100F;
		activity.waterContainProgress.setCurrentCount(partValue);
		activity.waterContainProgress.setText(partValue + "%");
		activity.showSuggestionLayer(partValue);
	}

	private List<Float> toPercents(List<MoliDetailsResponse.AvgRecord> records) {
		List<Float> values = new ArrayList<Float>();
		for (MoliDetailsResponse.AvgRecord record : records) {
			values.add(Float.parseFloat(record.getData()) / 100F);
		}
		return values;
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		// Only hides the loading overlay; all views keep their previous values.
		activity.hideLoading();
	}
}
