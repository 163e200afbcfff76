/*
 * Handles the server's reply after detection values are saved. A successful save shows nothing,
 * code "21" sends the user to login, any other failure shows the server's message, and a network
 * failure shows a fixed timeout toast.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 保存检测值的结果：登录失效时去登录，其它错误提示服务器的说明
 */
class UploadCallback extends HttpResponseCallback {

	final DetectionActivity activity;

	UploadCallback(DetectionActivity activity) {
		super(HttpBaseResponse.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		// Code "21" is checked before isSuccess, so it leads to login whatever isSuccess reports.
		if ("21".equals(response.getCode())) {
			AppUtils.redirectToLogin(activity);
		} else if (!response.isSuccess()) {
			AppUtils.showToast(activity, response.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable) {
		AppUtils.showToast(activity, "连接超时，请检查网络");
	}
}
