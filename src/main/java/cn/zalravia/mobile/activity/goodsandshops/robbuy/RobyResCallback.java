/*
 * Receives the rob-buy activity detail and stores it on the format fragment. If its code is empty,
 * it passes the goods id to the activity, notifies the host and chains the goods-detail request,
 * leaving the loading indicator up until GoodsDetailCallback hides it. A non-empty code hides
 * loading and toasts the server message. A transport failure hides loading and, while the fragment
 * is still added, toasts a generic error.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RobyResCallback extends HttpResponseCallback{

	final RobBuyFormatFragment fragment;
	
	RobyResCallback(RobBuyFormatFragment fragment,Class clazz){
		super(clazz);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		fragment.robyRes = (RobyRes)response;
		if(fragment.robyRes!=null){
			if(TextUtils.isEmpty(fragment.robyRes.getCode())){
				((RobBuyDetailActivity)fragment.getActivity()).setGoodsId(fragment.robyRes.getGoodsId());
				fragment.hostListener.onRobyLoaded(fragment.robyRes);
				fragment.loadGoodsDetail(fragment.robyRes.getGoodsId());
			}else{
				fragment.hideLoading();
                AppUtils.showToast(fragment.getActivity(),
                		fragment.robyRes.getMessage());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		fragment.hideLoading();
		if (!fragment.isAdded()) {
			return;
		}
        AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.http_fail_msg));
	}
}
