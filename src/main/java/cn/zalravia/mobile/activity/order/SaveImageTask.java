/*
 * Worker-thread job that writes the QR bitmap to a file named after the order id, registers it
 * with the media store and media scanner, and reports to the adapter's handler. Message 0 goes out
 * before any work and message 1, carrying the path, after it, so the loading indicator shown first
 * is hidden even when registration throws.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Message;
import android.provider.MediaStore;

import cn.zalravia.mobile.util.AppUtils;

class SaveImageTask implements Runnable {
	final QrCodeSaveClickListener parent;
	final Bitmap bitmap;

	SaveImageTask(QrCodeSaveClickListener parent,
			Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		parent.parent.adapter.handler.sendEmptyMessage(0);
		// Order id 42 gives the file name EXAMPLESHOP-42.jpg, so saving the same order again uses
		// the same name.
		String timeSeq = String.valueOf(parent.orderInfo.getId());
		String fileName = "EXAMPLESHOP-" + timeSeq + ".jpg";
		String path = AppUtils.saveQrCodeImage(bitmap, fileName,
				parent.parent.adapter.activity);
		try {
			MediaStore.Images.Media.insertImage(
					parent.parent.adapter.activity.getContentResolver(), path,
					fileName, "");
			// 最后通知图库更新
			MediaScannerConnection.scanFile(
					parent.parent.adapter.activity,
					new String[] { path }, new String[] { "image/jpeg" },
					new ScanCompletedListener2(this));
		} catch (Exception e) {
			// A failure to register the image is only logged; the path from saving is still
			// reported below.
			e.printStackTrace();
		}
		Message msg = parent.parent.adapter.handler.obtainMessage(1);
		msg.obj = path;
		parent.parent.adapter.handler.sendMessage(msg);
	}

}
