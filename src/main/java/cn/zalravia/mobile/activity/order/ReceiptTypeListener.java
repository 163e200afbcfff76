/*
 * Responds to the receipt-title radio group in ReceiptActivity by setting the receipt title to
 * personal or workplace. The workplace name field shows only for the workplace choice and is
 * cleared each time that choice is picked.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.view.FlowRadioGroup;

class ReceiptTypeListener implements FlowRadioGroup.OnGroupCheckedListener {

	final ReceiptActivity activity;

	ReceiptTypeListener(ReceiptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRadioChanged(FlowRadioGroup group, int checkedId) {
		// Reads the group's own checked id rather than the checkedId argument; any other id
		// changes nothing.
		switch (group.getCheckedId()) {
		case R.id.personal:
			AppLogger.getInstance().d("personal is checked");
			activity.receipt.setReceiptTitle(OrderInfoCommit.Receipt.PERSONAL_RECEIPT);
			activity.workPlaceEdit.setVisibility(View.GONE);
			break;
		case R.id.workplace:
			AppLogger.getInstance().d("workplace is checked");
			activity.receipt.setReceiptTitle(OrderInfoCommit.Receipt.WORKPLACE_RECEIPT);
			activity.workPlaceEdit.setText("");
			activity.workPlaceEdit.setVisibility(View.VISIBLE);
			break;
		}
	}
}
