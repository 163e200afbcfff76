/*
 * Places a flash-sale (seckill) order for the first goods item of the first order group. When the
 * address changes it asks the server for the seckill price, and on submit it sends the seckill
 * save request. Both requests are posted through HttpClient2 to the API router, and their
 * callbacks receive the responses. Coupons are switched off by overriding initCoupons.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 秒杀抢购
 *
 */
public class CommitKillBuyActivity extends CommitOrderActivity {
	boolean seckillMode = false;
	@Override
	protected void onSubmitOrder() {
		// The parent submit handling runs first, and the seckill request is then built from
		// orderInfo's first goods entry only.
		super.onSubmitOrder();
		// 在秒杀抢购时提交订单
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "placeOrder.seckillSaveOrder");
		map.put("clientVersion", "new");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
		map.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		// The SKU code is URL-encoded before it is sent, as is the remark below.
		map.put("indexCode", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		// 检查是否选择收货地址
		if (receiveAddressResponse.getReceiveAddressList() == null || receiveAddressResponse.getReceiveAddressList().size() == 0) {
			// With no saved address the toast is shown and the method returns before showLoading,
			// so no request is sent.
			AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
			return;
		}
		// selectedAddressIndex picks the entry from the address list that was checked just above.
		map.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
		map.put("remark", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getRemark()));
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitKillBuySubmitCallback(this, GoodsSubmitReponse.class));
	}
	
	@Override
	protected void onAddressChanged() {
		super.onAddressChanged();
		Map<String, String> map = new HashMap<String, String>();
		// This price lookup uses the same activity, quantity and SKU as the order, and it runs
		// again whenever the delivery address changes.
		map.put("method", "placeOrder.seckillFindOrderPrice");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
		map.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		map.put("indexCode", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		map.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId()+"");
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitKillBuyPriceCallback(this, ChooseDeliveryAddressResponse.class));
	}

	@Override
	protected void initCoupons() {
		// super.initCoupons is not called, so only this setup applies: address selection is turned
		// off and the coupon row is hidden.
		addressSelectable = false;
		// 秒杀抢购不使用优惠券
		findViewById(R.id.coupons_layout).setVisibility(View.GONE);
	}
}
