/*
 * Handles the goods-detail response for the rob-buy format fragment. It stores the response on the
 * fragment, fills the place line and image list, renders the page, sets price and stock from the
 * activity data, and then hands the result to the host. The request is made from RobyResCallback
 * only after fragment.robyRes is set, and the price branch here reads that object. A response with
 * a non-empty code leaves everything unchanged except the loading indicator, which is hidden
 * first; a failure also only hides it.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsDetailCallback extends HttpResponseCallback{

	final RobBuyFormatFragment fragment;
	
	GoodsDetailCallback(RobBuyFormatFragment fragment,Class clazz){
		super(clazz);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		fragment.hideLoading();
		fragment.goodsDetail = (GoodsDetailRes) response;
		if (fragment.goodsDetail != null) {
			if (TextUtils.isEmpty(fragment.goodsDetail.getCode())) {
				fragment.placeText.setText(fragment.getResources().getString(R.string.goods_detail_text01)+fragment.goodsDetail.getLocation());
				GoodsDetailRes.GoodsImage goodsImage = fragment.goodsDetail.getGoodsImage();
				// Up to eight separate image fields are gathered into one list, in field order and
				// skipping empty ones; the pager, dots and share action all read this list.
				if(!TextUtils.isEmpty(goodsImage.getImg1())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg1());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg2())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg2());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg3())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg3());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg4())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg4());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg5())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg5());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg6())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg6());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg7())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg7());
				}
				if(!TextUtils.isEmpty(goodsImage.getImg8())){
					fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg8());
				}
				// refreshDetail renders prices from robyRes directly, so the override below only
				// changes goodsDetail as it is passed to the host.
				fragment.refreshDetail();
				switch(fragment.robyRes.getIsSku()){
					case 0:
						fragment.goodsDetail.setPrice(fragment.robyRes.getActivityPrice());
						fragment.goodsDetail.setMarketStock(fragment.robyRes.getStock());
						break;
					case 1:
						// With SKUs, the first SKU's shown market price is used; an empty SKU list
						// leaves price and stock unchanged.
						if(fragment.robyRes.getGoodsSkuVOList().size()!=0){
							fragment.goodsDetail.setPrice(fragment.robyRes.getGoodsSkuVOList().get(0).getMarketPriceShow());
							fragment.goodsDetail.setMarketStock(fragment.robyRes.getStock());
						}
						break;
				}
				fragment.hostListener.onGoodsDetailLoaded(fragment.goodsDetail);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		fragment.hideLoading();
	}
}
