/*
 * Handles the reply to the group-buy activity detail request. On success it stores the result on
 * the fragment and chains into the goods-detail request; otherwise it clears the loading indicator
 * and shows a server-error toast.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class ActivityDetailCallback extends HttpResponseCallback {
    final GroupBuyFormatFragment fragment;

    ActivityDetailCallback(GroupBuyFormatFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // Stored on the fragment before any check, so a null cast result leaves activityRes null.
        fragment.activityRes = (RobyRes) response;
        if (fragment.activityRes != null) {
            // An empty code means success; any other code is treated as a server error.
            if (TextUtils.isEmpty(fragment.activityRes.getCode())) {
                ((GroupBuyDetailActivity) fragment.getActivity()).setGoodsId(fragment.activityRes.getGoodsId());
                fragment.host.onRobyLoaded(fragment.activityRes);
                // Chains the second request for the goods record, whose id arrives only in this
                // response.
                fragment.loadGoodsDetail(fragment.activityRes.getGoodsId());
            } else {
                fragment.hideLoading();
                AppUtils.showToast(fragment.getActivity(),"服务器异常！");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
        // Once the fragment is detached, getResources would throw, so the toast is skipped.
        if (!fragment.isAdded()) {
            return;
        }
        AppUtils.showToast(fragment.getActivity(), fragment.getResources()
                .getString(R.string.http_fail_msg));
    }
}
