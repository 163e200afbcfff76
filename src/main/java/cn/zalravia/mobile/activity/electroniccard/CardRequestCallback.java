/*
 * Connects a card request's HTTP outcome to the card web page: it hides the activity's loading
 * indicator, then posts a task to the activity's WebView that reports a success result, a failure
 * result or a network error. Success and failure both depend on the response code.
 */
package cn.zalravia.mobile.activity.electroniccard;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CardRequestCallback extends HttpResponseCallback {

    final CardActivity.CardJsBridge owner;

    CardRequestCallback(CardActivity.CardJsBridge owner, Class responseClass) {
        super(responseClass);
        this.owner = owner;
    }

    /**
     * An empty response code counts as success and any non-empty code as failure. Both results are
     * posted to the WebView so that the JavaScript call runs on the view's thread.
     */
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        owner.activity.hideLoading();
        if (TextUtils.isEmpty(response.getCode())) {
            owner.activity.webView.post(new SendSuccessResultTask(this, response));
        } else {
            owner.activity.webView.post(new SendFailureResultTask(this, response));
        }
    }

    /**
     * The loading indicator is hidden before the error is posted, so the page never waits behind
     * it.
     */
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        owner.activity.hideLoading();
        owner.activity.webView.post(new SendNetworkErrorTask(this));
    }
}
