package cn.zalravia.mobile.activity.goodsandshops;

import org.apache.http.Header;
import org.json.JSONObject;

class LogResponseHandler extends com.b.a.a.t {
    final AbstractBaseFragment fragment;

    LogResponseHandler(AbstractBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(int statusCode, Header headers[], JSONObject response) {
        super.a(statusCode, headers, response);
        fragment.logger.error("response: " + response.toString());
    }

    @Override
    public void a(int i, Header headers[], Throwable throwable, JSONObject response) {
        super.a(i, headers, throwable, response);
        fragment.logger.error("response: " + response);
    }
}
