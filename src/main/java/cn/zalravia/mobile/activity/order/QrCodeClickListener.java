/*
 * Shows a QR code of the order's pay URL so someone else can scan it and pay; the dialog's save
 * action gets a QrCodeSaveClickListener bound to this order.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.common.OrderListResponse.OrderInfo;
import cn.zalravia.mobile.util.AppUtils;

class QrCodeClickListener implements View.OnClickListener {

	final OrderExpandableAdapter2 adapter;

	QrCodeClickListener(OrderExpandableAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		final OrderInfo orderInfo = (OrderInfo) v.getTag();
		// The tag must be a non-null OrderInfo; an empty or null pay URL gives a failure toast
		// instead of a dialog.
		if (!TextUtils.isEmpty(orderInfo.getPayUrl())) {
			AppUtils.showQrCodeDialog("让TA扫一扫，帮你来买单", orderInfo.getPayUrl(),
					adapter.activity, new QrCodeSaveClickListener(this,
							orderInfo));
		} else {
			AppUtils.showToast(adapter.activity, "生成二维码失败");
		}
	}

}
