/*
 * Handles the latest-data response for the main magic screen by switching between the empty
 * placeholder and the data layout, and it renders the records only when there are some.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.view.View;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MagicLastDataResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class MagicLastDataCallback extends HttpResponseCallback {
    final MagicMainActivity activity;
    MagicLastDataCallback(MagicMainActivity activity, Class type) {
        super(type);
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpBaseResponse response) {
        // The base handling runs before the response is cast and read.
        super.onSuccess(response);
        MagicLastDataResponse dataResponse = (MagicLastDataResponse) response;
        // A null record list and an empty one both count as no data, so the placeholder shows and
        // nothing is rendered.
        if (dataResponse.getRecords() == null || dataResponse.getRecords().isEmpty()) {
                                        activity.noLastDataLayout.setVisibility(View.VISIBLE);
                                        activity.lastDataLayout.setVisibility(View.GONE);
        } else {
                                        activity.noLastDataLayout.setVisibility(View.GONE);
                                        activity.lastDataLayout.setVisibility(View.VISIBLE);
            // The data layout is made visible before showLastData fills it.
            activity.showLastData(dataResponse);
        }
    }
    @Override
    public void onFailure(int errorNo, Throwable e) {
        // A failure gets only the base handling, so both layouts keep whatever visibility they had
        // before.
        super.onFailure(errorNo, e);
    }
}
