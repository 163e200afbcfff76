/*
 * Takes the result of a service-URL request for a VerticalBusinessAction screen and either opens
 * the returned address in its web view or hides its loading indicator on an error code or request
 * failure.
 */
package cn.zalravia.mobile.activity.verticalBusiness;

import android.text.TextUtils;

import cn.zalravia.mobile.common.FindServiceUrlResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class ServiceUrlCallback extends HttpResponseCallback {
    final VerticalBusinessAction activity;

    ServiceUrlCallback(VerticalBusinessAction activity, Class tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        FindServiceUrlResponse response = (FindServiceUrlResponse) result;
        // An empty code means success, and only this branch leaves the loading indicator
        // untouched.
        if (TextUtils.isEmpty(response.getCode())) {
            // The text is decoded before loading.
            String url = AppUtils.urlDecode(response.getText());
            activity.webView.loadUrl(url);
        } else {
            activity.hideLoading();
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
    }
}
