/*
 * Fills the order detail screen from the server's order response and hides the loading indicator
 * whether the request succeeds or fails. The response is cast to O2OOrder, and its fields are
 * written into text views held by the activity. The cancel area is shown or hidden by order
 * status.
 */
package cn.zalravia.mobile.activity.o2o;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.O2OOrder;
import cn.zalravia.mobile.net.HttpResponseCallback;

class OrderDetailCallback extends HttpResponseCallback {
	final O2OServiceOrderDetailsActivity activity;


	OrderDetailCallback(O2OServiceOrderDetailsActivity activity, Class clazz) {
		super(clazz);

		this.activity = activity;
	}


	@Override
	public void onSuccess(HttpBaseResponse response) {
		activity.hideLoading();
		O2OOrder order = (O2OOrder)response;
		if(order!=null){
			activity.titleText.setText(order.getProductName());
			// A null, empty or literal "null" description falls back to fixed placeholder text.
			// The description is shown as received, without the URL decoding the list adapter
			// applies.
			if (order.getOrderDesc() != null && !order.getOrderDesc().equals("") && !order.getOrderDesc().equals("null")) {
				activity.specText.setText(order.getOrderDesc());
			}else{
				activity.specText.setText("客户暂无问题描述");
			}
			
			activity.orderIdText.setText("订单号："+order.getOrderId());
			String status = order.getStatus();
			// The cancel area is made visible first, so status branches only need to hide it. "3"
			// and "4" hide it, while "0", "1" and any other status leave it shown.
			activity.findViewById(R.id.cancel_service_order_layout).setVisibility(View.VISIBLE);
			if("1".equals(status)){
				activity.statusText.setText("处理中");
			}else if("3".equals(status)){
				activity.statusText.setText("未成交");
				activity.findViewById(R.id.cancel_service_order_layout).setVisibility(View.GONE);
			}else if("4".equals(status)){
				activity.statusText.setText("已成交");
				activity.findViewById(R.id.cancel_service_order_layout).setVisibility(View.GONE);
			}else if("0".equals(status)){
				activity.statusText.setText("未处理");
			}
			
			activity.contactText.setText("联系人："+order.getCustName()+"           "+order.getCustTel());
			activity.addressText.setText("服务地址："+order.getCustAddress());
			activity.orderTimeText.setText("订单提交："+order.getOrderTime());
			// The finish time line is written only when a real value exists, using the same null,
			// empty or "null" test as the description; otherwise the view keeps whatever text it
			// had.
			if(order.getFinishTime()!=null && !order.getFinishTime().equals("") && !order.getFinishTime().equals("null")){
				activity.evalTimeText.setText("完成时间："+order.getFinishTime());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, Throwable throwable) {
		activity.hideLoading();
	}
}
