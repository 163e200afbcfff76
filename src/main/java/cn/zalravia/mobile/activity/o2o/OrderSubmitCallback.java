/*
 * Handles the order submission response, hiding the loading indicator in both outcomes. A result
 * of 0 shows a success toast and opens the new order's detail screen. Any other result shows a
 * failure toast and leaves the form open.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.O2OCommiteResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 提交订单的回调函数
 */
class OrderSubmitCallback extends HttpResponseCallback {
	final O2OServiceCommitOrderActivity activity;


	OrderSubmitCallback(O2OServiceCommitOrderActivity activity, Class clazz) {
		super(clazz);

		this.activity = activity;
	}


	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		O2OCommiteResponse response1 = (O2OCommiteResponse) response;
		if (response1.getResult() == 0) {
			AppUtils.showToast(activity, "提交成功！");
			
			Intent intent = new Intent(activity, O2OServiceOrderDetailsActivity.class);
			// The streaming number from the response serves as the order id that the detail screen
			// reads under "extra_orderid".
			intent.putExtra("extra_orderid", response1.getStreamingNo());
			activity.startActivity(intent);
			
			// Finishing the commit screen means Back from the detail screen does not return to the
			// already submitted form.
			activity.finish();
		}else{
			AppUtils.showToast(activity, "提交失败!");
		}
	}


	@Override
	public void onFailure(int errorCode, Throwable throwable) {
		super.onFailure(errorCode, throwable);
		activity.hideLoading();
	}
}
