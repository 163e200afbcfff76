/*
 * Handles a search response for the main magic screen. It clears the loading indicator on success
 * and on failure, keeps the parsed result on the activity, and puts a new goods adapter on the
 * grid.
 */
package cn.zalravia.mobile.activity.magiconline;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.net.HttpResponseCallback;

class MagicSearchCallback extends HttpResponseCallback {
    final MagicMainActivity activity;
    MagicSearchCallback(MagicMainActivity activity, Class type) {
        super(type);
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        // The response is stored before the null checks, so searchList is replaced even when it
        // holds no goods.
        activity.searchList = (SearchListRes) response;
        // The adapter is rebuilt only when both the result and its goods list are present;
        // otherwise the grid keeps its previous adapter.
        if (activity.searchList.getResult() != null && activity.searchList.getResult().getGoodsInfoList() != null) {
            activity.adapter = new MagicHomeAdapter(activity, activity.searchList.getResult().getGoodsInfoList());
            activity.magicGridView.setAdapter(activity.adapter);
        }
    }
    @Override
    public void onFailure(int errorNo, Throwable e) {
        super.onFailure(errorNo, e);
        // On failure searchList and the grid adapter are left unchanged.
        activity.hideLoading();
    }
}
