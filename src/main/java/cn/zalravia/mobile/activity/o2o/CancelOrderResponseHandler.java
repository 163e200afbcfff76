/*
 * Handles the JSON reply to an order cancellation on the order details screen, and always hides
 * the loading indicator first. A "result" of "0" reloads the order and shows a success toast.
 * Other results show the server's resultDesc, and malformed replies or request failures show the
 * generic failure message.
 */
package cn.zalravia.mobile.activity.o2o;

import android.app.Activity;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderResponseHandler extends JsonHttpResponseHandler {
	final O2OServiceOrderDetailsActivity activity;
	
	CancelOrderResponseHandler(O2OServiceOrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onSuccess(int statusCode, Header[] header, JSONObject response) {
		activity.hideLoading();
		// A null body only hides the loading indicator and shows nothing.
		if (response != null) {
			if (response.has("result")) {
				String result;
				try {
					result = response.getString("result");
					// This throws if resultDesc is absent, so such a reply reaches the catch block
					// even when result is "0".
					String resultDesc = response.getString("resultDesc");
					if("0".equals(result)){
						activity.loadOrderInfo(activity.orderId);
						// RESULT_OK tells the calling screen, once this one finishes, that the
						// order changed.
						activity.setResult(Activity.RESULT_OK);
						AppUtils.showToast(activity, "取消订单成功");
					}else if("1".equals(result)){
						AppUtils.showToast(activity, resultDesc);
					}else{
						AppUtils.showToast(activity, resultDesc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
				}
			}else{
				AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
			}
		}
	}
	
	
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		activity.hideLoading();
		AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.hideLoading();
		AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
	}
}
