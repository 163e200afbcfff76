/*
 * Handles the server's reply after a delivery address is chosen for a gifts checkout. A non-blank
 * code means an error and is shown as a toast. Otherwise the reply's freight is set on the first
 * shop and the goods list is rebuilt and fully expanded. The reply's seckill token, pay price and
 * discount are then stored on the activity, and the total is refreshed.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CommitBuyGiftsAddressCallback extends HttpResponseCallback {
	CommitBuyGiftsAddressCallback(CommitBuyGiftsActivity activity, Class cls) {
		super(cls);
		this.activity = activity;
	}

	final CommitBuyGiftsActivity activity;

	public void onFailure(int paramInt, Throwable paramThrowable) {
		// Base failure handling runs first, then the loading indicator is hidden so the screen is
		// not left blocked.
		super.onFailure(paramInt, paramThrowable);
		this.activity.hideLoading();
	}

	public void onSuccess(HttpBaseResponse paramHttpBaseResponse) {
		super.onSuccess(paramHttpBaseResponse);
		this.activity.hideLoading();
		ChooseDeliveryAddressResponse localChooseDeliveryAddressResponse = (ChooseDeliveryAddressResponse) paramHttpBaseResponse;
		if (!activity.isBlank(localChooseDeliveryAddressResponse
				.getCode())) {
			AppUtils.showToast(activity, localChooseDeliveryAddressResponse.getMessage());
		} else {

			// Only the first order-info entry gets the freight, so the order info must hold at
			// least one entry or get(0) throws.
			activity.orderInfo.getOrderInfo().get(0).getShopInfo()
					.setPrice(localChooseDeliveryAddressResponse.getFreight());
			activity.goodsListView.setAdapter(new OrderExpandableAdapter(
					activity, activity.orderInfo,
					1));
			AppUtils.expandAllGroups(activity.orderInfo
					.getOrderInfo().size(), activity.goodsListView);

			
			// Each successful reply replaces the stored seckill token, so the activity always
			// holds the token from the latest address choice.
			activity.seckillToken = localChooseDeliveryAddressResponse.getSeckillToken();
			activity.originalPrice = Double.valueOf(Double.parseDouble(localChooseDeliveryAddressResponse.getPayPrice()));
			activity.baseCouponAmount = Double.valueOf(localChooseDeliveryAddressResponse.getSumDiscountMoney());
			// The coupon amount and pay price are handed to updateTotalPrice after the base values
			// above are stored.
			activity.updateTotalPrice(Double.valueOf(localChooseDeliveryAddressResponse.getCouponMoney()), Double.valueOf(localChooseDeliveryAddressResponse.getPayPrice()));
		}
	}
}
