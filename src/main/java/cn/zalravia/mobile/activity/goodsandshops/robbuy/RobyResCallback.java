package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RobyResCallback extends HttpResponseCallback{

	final RobBuyFormatFragment RobBuyFormatFragment;
	
	RobyResCallback(RobBuyFormatFragment RobBuyFormatFragment,Class clazz){
		super(clazz);
		this.RobBuyFormatFragment = RobBuyFormatFragment;
	}
	
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		RobBuyFormatFragment.robyRes = (RobyRes)response;
		if(RobBuyFormatFragment.robyRes!=null){
			if(TextUtils.isEmpty(RobBuyFormatFragment.robyRes.getCode())){
				((RobBuyDetailActivity)RobBuyFormatFragment.getActivity()).setGoodsId(RobBuyFormatFragment.robyRes.getGoodsId());
				RobBuyFormatFragment.hostListener.onRobyLoaded(RobBuyFormatFragment.robyRes);
				RobBuyFormatFragment.loadGoodsDetail(RobBuyFormatFragment.robyRes.getGoodsId());
			}else{
				RobBuyFormatFragment.hideLoading();
                AppUtils.showToast(RobBuyFormatFragment.getActivity(),
                		RobBuyFormatFragment.robyRes.getMessage());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		RobBuyFormatFragment.hideLoading();
		if (!RobBuyFormatFragment.isAdded()) {
			return;
		}
        AppUtils.showToast(RobBuyFormatFragment.getActivity(), RobBuyFormatFragment.getResources().getString(R.string.http_fail_msg));
	}
}
