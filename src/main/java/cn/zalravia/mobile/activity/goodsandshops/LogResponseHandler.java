/*
 * Logs the JSON body of each reply at error level through the given fragment's logger, after the
 * parent JsonHttpResponseHandler handling, and does nothing else with it.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONObject;

class LogResponseHandler extends JsonHttpResponseHandler {
    final AbstractBaseFragment fragment;

    LogResponseHandler(AbstractBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        fragment.logger.e("response: " + response.toString());
    }

    @Override
    public void onFailure(int i, Header headers[], Throwable throwable, JSONObject response) {
        super.onFailure(i, headers, throwable, response);
        // When a failure comes back without a JSON body, the text null is logged, because string
        // concatenation prints null.
        fragment.logger.e("response: " + response);
    }
}
