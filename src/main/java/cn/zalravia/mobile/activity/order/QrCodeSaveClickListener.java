/*
 * Saves the QR image from the dialog: the clicked view's tag is expected to be the Bitmap, and the
 * writing happens on a new thread through SaveImageTask.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.common.OrderListResponse.OrderInfo;
import cn.zalravia.mobile.util.AppUtils;

class QrCodeSaveClickListener implements View.OnClickListener {

	final QrCodeClickListener parent;
	final OrderInfo orderInfo;

	QrCodeSaveClickListener(QrCodeClickListener parent,
			OrderInfo orderInfo) {
		this.parent = parent;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = (Bitmap) v.getTag();
		// Without mounted external storage no thread is started and a toast says the image cannot
		// be saved.
		if (AppUtils.isExternalStorageMounted()) {
			new Thread(new SaveImageTask(this, bitmap)).start();
		} else {
			AppUtils.showToast(parent.adapter.activity, "存储卡不存在，无法保存!");
		}
	}

}
