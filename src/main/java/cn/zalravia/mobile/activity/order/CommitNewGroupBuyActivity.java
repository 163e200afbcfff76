/*
 * Places a group-buy order for the first goods item of the first order group, at the group level
 * passed in the Intent. onCreate reads the level and the operation type, then hides the coupon and
 * receipt rows. onAddressChanged fetches the group price for the chosen address. onSubmitOrder
 * sends the save request with any invoice details and the group fields. Both requests go through
 * HttpClient2 to the API router.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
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
 * 新拼团购买
 *
 */
public class CommitNewGroupBuyActivity extends CommitOrderActivity {
	private String levelId;
	private int groupOperationType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		levelId = getIntent().getStringExtra("levelId");
		// The default -1 is kept when the Intent carries no groupOperationType, and it is then
		// sent as "-1" on submit.
		groupOperationType = getIntent().getIntExtra("groupOperationType", -1);

		addressSelectable = false;
		// 隐藏优惠券选项
		findViewById(R.id.coupons_layout).setVisibility(View.GONE);
		receiptLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onAddressChanged() {
		super.onAddressChanged();
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "placeOrder.newGroupFindOrderPrice");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
		map.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		// Here the SKU code is sent as it is, without URL encoding.
		map.put("indexCode", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode());
		map.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
		// groupLevelId is the levelId taken from the Intent, so it is null if that extra was
		// absent.
		map.put("groupLevelId", levelId);
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitNewGroupBuyPriceCallback(this, ChooseDeliveryAddressResponse.class));
	}

	@Override
	protected void onSubmitOrder() {
		super.onSubmitOrder();
		// 提交拼团订单
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "placeOrder.newGroupSaveOrder");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
		map.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		map.put("indexCode", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode());
		// 检查是否选择收货地址
		if (receiveAddressResponse.getReceiveAddressList() == null || receiveAddressResponse.getReceiveAddressList().size() == 0) {
			AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
			// Returning here skips showLoading and the request when no address exists.
			return;
		}
		map.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
		map.put("remark", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getRemark()));
		//处理发票
		if (orderInfo.getmReceipt() != null && orderInfo.getmReceipt().isNeedReceipt()) {
			// For a personal receipt the title constant itself is sent as invoiceType, with no
			// title text. Any other title is sent as company type 101, with the workplace name as
			// invoiceTitle.
			if (orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {
				// 个人
				map.put("invoiceType", orderInfo.getmReceipt().getReceiptTitle() + "");
			}else {
				map.put("invoiceType", "101");// 公司
				map.put("invoiceTitle", orderInfo.getmReceipt().getWorkPlaceName());
			}
		}
		// The operation type is sent as text, so 2 becomes "2".
		map.put("groupOperationType", groupOperationType + "");
		map.put("groupLevelId", levelId);

		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitNewGroupBuySubmitCallback(this, GoodsSubmitReponse.class));
	}
}
