package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsDetailCallback extends HttpResponseCallback{

	final RobBuyFormatFragment RobBuyFormatFragment;
	
	GoodsDetailCallback(RobBuyFormatFragment RobBuyFormatFragment,Class clazz){
		super(clazz);
		this.RobBuyFormatFragment = RobBuyFormatFragment;
	}
	
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		RobBuyFormatFragment.hideLoading();
		RobBuyFormatFragment.goodsDetail = (GoodsDetailRes) response;
		if (RobBuyFormatFragment.goodsDetail != null) {
			if (TextUtils.isEmpty(RobBuyFormatFragment.goodsDetail.getCode())) {
				RobBuyFormatFragment.placeText.setText(RobBuyFormatFragment.getResources().getString(R.string.goods_detail_text01)+RobBuyFormatFragment.goodsDetail.getLocation());
				GoodsDetailRes.GoodsImage goodsImage = RobBuyFormatFragment.goodsDetail.getGoodsImage();
				if(!TextUtils.isEmpty(goodsImage.getImg1())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg1());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg2())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg2());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg3())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg3());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg4())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg4());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg5())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg5());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg6())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg6());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg7())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg7());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg8())){
					RobBuyFormatFragment.goodsDetail.getGoodsImages().add(goodsImage.getImg8());
				}
				RobBuyFormatFragment.refreshDetail();
				switch(RobBuyFormatFragment.robyRes.getIsSku()){
					case 0:
						RobBuyFormatFragment.goodsDetail.setPrice(RobBuyFormatFragment.robyRes.getActivityPrice());
						RobBuyFormatFragment.goodsDetail.setMarketStock(RobBuyFormatFragment.robyRes.getStock());
						break;
					case 1:
						if(RobBuyFormatFragment.robyRes.getGoodsSkuVOList().size()!=0){
							RobBuyFormatFragment.goodsDetail.setPrice(RobBuyFormatFragment.robyRes.getGoodsSkuVOList().get(0).getMarketPriceShow());
							RobBuyFormatFragment.goodsDetail.setMarketStock(RobBuyFormatFragment.robyRes.getStock());
						}
						break;
				}
				RobBuyFormatFragment.hostListener.onGoodsDetailLoaded(RobBuyFormatFragment.goodsDetail);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		RobBuyFormatFragment.hideLoading();
	}
}
