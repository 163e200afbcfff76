/*
 * Receives the group detail response for the format fragment. When the code is empty, it stores
 * the detail, tells the activity and the fragment callback, then starts the goods detail request.
 * A non-empty code shows the server message instead.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class GroupInfoCallback extends HttpResponseCallback{
    final NewGroupBuyFormatFragment fragment;

    GroupInfoCallback(NewGroupBuyFormatFragment newGroupBuyFormatFragment, Class class1) {
        super(class1);
        fragment = newGroupBuyFormatFragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // Stops once the fragment is detached, since its activity and resources are no longer
        // usable for updates.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.groupDetail = (NewGroupDetailResponse) response;
        if(fragment.groupDetail!=null){
            // An empty code means success. On success the loading indicator stays visible for the
            // goods detail request that follows.
            if(TextUtils.isEmpty(fragment.groupDetail.getCode())){
                ((NewGroupBuyActivity)fragment.getActivity()).setSelectedActivityId(fragment.groupDetail.getGoodsId());
                fragment.callback.onGroupDetailLoaded(fragment.groupDetail);
                //请求商品信息
                fragment.loadGoodsDetail(fragment.groupDetail.getGoodsId());
            } else {
                fragment.hideLoading();
                AppUtils.showToast(fragment.getActivity(),fragment.groupDetail.getMessage());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        // Loading is hidden before the attachment check, so the indicator is cleared even when the
        // toast is skipped.
        fragment.hideLoading();
        if (!fragment.isAdded()) {
            return;
        }
        AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.http_fail_msg));
    }
}
