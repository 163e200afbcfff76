/*
 * Checks the refund quantity typed into the activity's count field and keeps the total money field
 * in step with it.
 */
package cn.zalravia.mobile.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zalravia.mobile.util.AppUtils;

class RefundTextWatcher implements TextWatcher {

	final RefundOrReturnGoodsActivity activity;

	RefundTextWatcher(RefundOrReturnGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.logger.e("onTextChanged");
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.logger.e("afterTextChanged");
		// A count above the order's goods count opens the error dialog with true, and a count of 0
		// opens it with false. Otherwise the total is count times activity.totalPrice; for
		// example, 3 and 12.5 give 37.5.
		if (s.length() > 0) {
			try {
				int count = Integer.parseInt(s.toString().toString());
				if (count > activity.goodsOrder.getGoodsCount()) {
					activity.showCountErrorDialog(true);
				} else if (count == 0) {
					activity.showCountErrorDialog(false);
				} else {
					activity.totalMoneyEdit.setText(AppUtils
							.formatPriceFloat(count * activity.totalPrice));
					activity.countEdit.setSelection(s.length());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			// An empty field resets the total to one unit and the count to "1". That setText runs
			// this method again with "1".
			activity.totalMoneyEdit.setText(AppUtils
					.formatPriceFloat(activity.totalPrice));
			activity.countEdit.setText("1");
			activity.countEdit.setSelection(1);
		}
	}
}
