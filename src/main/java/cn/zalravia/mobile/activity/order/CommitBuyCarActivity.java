/*
 * Checks out a shopping cart that can hold several goods across several order groups.
 * onAddressChanged posts the selected delivery address with every item, gets delivery details
 * back, and totals the bought quantity into orderSource. onSubmitOrder posts the same items, each
 * carrying its group's remark and any invoice fields, to save the order. Both requests send the
 * goods as a JSON array serialized with the shared Gson instance.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CarChooseDeliveryAddress;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.SendGoodInfo;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 购物车直接覆盖了基类的提交方法
public class CommitBuyCarActivity extends CommitOrderActivity {

	@Override
	protected void onSubmitOrder() {
		super.onSubmitOrder();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "placeOrder.shoppingCarSaveOrder");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());

		// Without a saved address the order is not sent; a toast explains why and the method
		// returns.
		if (receiveAddressResponse.getReceiveAddressList() != null && 
				receiveAddressResponse.getReceiveAddressList().size() != 0) {
			map.put("receiveId", ""
					+ receiveAddressResponse.getReceiveAddressList().get(
							selectedAddressIndex).getId());
		} else {
			AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
			return;
		}
		map.put("clientVersion", "new");
		List<SendGoodInfo> goodsListJson = new ArrayList<SendGoodInfo>();
		// Creates one SendGoodInfo per item across all groups, copying the group remark and the
		// order-wide invoice fields onto each one; for example, two groups of two items give four
		// entries that all share the same invoice type.
		for (OrderInfoCommit.Info info : orderInfo.getOrderInfo()) {
			for (GoodsInfoCommit good : info.getGoodsList()) {
				SendGoodInfo sendGood = new SendGoodInfo();
				sendGood.setGoodsId(good.getGoodsId());
				sendGood.setBuyNum(good.getBuyNum());
				sendGood.setGoodsSpec(AppUtils.urlEncode(good.getSkuCode()));
				sendGood.setRemark(AppUtils.urlEncode(info.getRemark()));
				if (orderInfo.getmReceipt() != null && orderInfo.getmReceipt().isNeedReceipt()) {
					if (orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {
						sendGood.setInvoiceType("100");
					} else {
						sendGood.setInvoiceType("101");
						sendGood.setInvoiceTitle(this.orderInfo.getmReceipt().getWorkPlaceName());
					}
				}
				goodsListJson.add(sendGood);
			}
		}
		String str = HttpResponseCallback.gson.toJson(goodsListJson);
		map.put("goodsListJson", str);
		
		// couponCode is sent whenever couponApplied is set, without a null check on the code.
		if(couponApplied) {
			map.put("couponCode", couponCode);
		}
		
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitBuyCarCallback(this, GoodsSubmitReponse.class));
	}

	@Override
	protected void onAddressChanged() {
		super.onAddressChanged();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "placeOrder.carChooseDeliveryAddress");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		// Reads the selected address without checking the list, so this needs a non-empty address
		// list and a valid selectedAddressIndex.
		map.put("receiveId", ""
				+ receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId());
		List<SendGoodInfo> goodsListJson = new ArrayList<SendGoodInfo>();
		// Reset before summing so repeated address changes do not accumulate; quantities "2" and
		// "3" leave orderSource at 5, and Integer.valueOf throws NumberFormatException for a
		// non-numeric quantity.
		orderSource = 0;
		for (OrderInfoCommit.Info info : orderInfo.getOrderInfo()) {
			for (GoodsInfoCommit good : info.getGoodsList()) {
				SendGoodInfo sendGood = new SendGoodInfo();
				sendGood.setGoodsId(good.getGoodsId());
				sendGood.setBuyNum(good.getBuyNum());
				sendGood.setGoodsSpec(AppUtils.urlEncode(good.getSkuCode()));
				orderSource += Integer.valueOf(good.getBuyNum()).intValue();
				goodsListJson.add(sendGood);
			}
		}
		String str = HttpResponseCallback.gson.toJson(goodsListJson);
		// This list carries only the goods id, quantity and spec, without remark or invoice data.
		map.put("goodsListJson", str);
		
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitBuyCarAddressCallback(this, CarChooseDeliveryAddress.class));
	}
}
