/*
 * Handles the server's reply after a delivery address is chosen for a cart checkout. A non-blank
 * code means an error, and its message is shown as a toast. Otherwise the reply's pay price and
 * discount are stored on the activity and the total is refreshed. Each merchant's freight is then
 * copied onto the shops with a matching id in the activity's order info. Last, the expandable
 * goods list is rebuilt from that order info and all its groups are opened.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.CarChooseDeliveryAddress;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.Iterator;
import java.util.List;

class CommitBuyCarAddressCallback extends HttpResponseCallback {
	final CommitBuyCarActivity activity;
	CommitBuyCarAddressCallback(CommitBuyCarActivity activity, Class class1) {
		super(class1);
		this.activity = activity;
	}

	public void onFailure(int paramInt, Throwable paramThrowable) {
	}

	public void onSuccess(HttpBaseResponse paramHttpBaseResponse) {
		super.onSuccess(paramHttpBaseResponse);
		activity.hideLoading();
		CarChooseDeliveryAddress localCarChooseDeliveryAddress = (CarChooseDeliveryAddress) paramHttpBaseResponse;
		// A non-blank code is an error: only a toast is shown, and the activity's prices and goods
		// list stay as they were.
		if (!activity.isBlank(localCarChooseDeliveryAddress.getCode())) {
			AppUtils.showToast(activity, localCarChooseDeliveryAddress.getMessage());
			
		} else {
			
			// The price strings are parsed with Double.parseDouble, which throws
			// NumberFormatException on empty or non-numeric text.
			activity.originalPrice = Double.valueOf(Double.parseDouble(localCarChooseDeliveryAddress.getPayPriceShow())); 
			activity.baseCouponAmount = Double
					.valueOf(Double.parseDouble(localCarChooseDeliveryAddress
							.getSumDiscountMoneyShow())); 
			// The coupon amount is passed as the reply gives it, together with the pay price
			// parsed a second time from the same string.
			activity.updateTotalPrice(Double.valueOf(localCarChooseDeliveryAddress
							.getCouponMoney()), Double
							.parseDouble(localCarChooseDeliveryAddress.getPayPriceShow()));
			List<CarChooseDeliveryAddress.Merchant> localList1 = localCarChooseDeliveryAddress
					.getCarMerchantOrderResponseList();
			List<OrderInfoCommit.Info> localList2 = activity.orderInfo
					.getOrderInfo();
			// When the merchant list is null or empty, no freight is copied, so every shop keeps
			// the price it already had.
			if ((localList1 != null) && (localList1.size() != 0)) {
				Iterator<CarChooseDeliveryAddress.Merchant> localIterator1 = localList1.iterator();
				// Each merchant is compared with every shop. For merchants A (freight "10") and B
				// ("0") and shops A, B and C, shop A gets "10", B gets "0", and C is left
				// unchanged.
				while (localIterator1.hasNext()) {
					CarChooseDeliveryAddress.Merchant localMerchant = localIterator1
							.next();
					Iterator<OrderInfoCommit.Info> localIterator2 = localList2
							.iterator();
					while (localIterator2.hasNext()) {
						OrderInfoCommit.Info localInfo = localIterator2
								.next();
						activity.logger.e("================shop"
								+ localInfo.getShopInfo().getShopId());
						if (localMerchant.getMerchantId().equals(
								localInfo.getShopInfo().getShopId()))
							localInfo.getShopInfo().setPrice(
									localMerchant.getFreightShow());
					}
				}
			}
			// The adapter is rebuilt only after the freight update, so the list shows the new shop
			// prices; expandAllGroups then opens one group for each order-info entry.
			activity.goodsListView.setAdapter(new OrderExpandableAdapter(
					activity, activity.orderInfo,
					1));
			AppUtils.expandAllGroups(activity.orderInfo
					.getOrderInfo().size(), activity.goodsListView);
		}
	}
}
