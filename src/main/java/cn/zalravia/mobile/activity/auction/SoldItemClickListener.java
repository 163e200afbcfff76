/*
 * Row button handler for the sold list that acts on the auction at the position captured when the
 * row was bound.
 */
package cn.zalravia.mobile.activity.auction;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.pay.PaymentActivity;

class SoldItemClickListener implements View.OnClickListener {

	final SoldFragment.SoldAuctionAdapter adapter;
	final int position;

	SoldItemClickListener(SoldFragment.SoldAuctionAdapter soldAuctionAdapter, int position2) {
		adapter = soldAuctionAdapter;
		position = position2;
	}

	@Override
	public void onClick(View v) {
		// State 1 opens order submission for the auction's activity id, state 2 goes to payment
		// with its order id and bid amount, and any other state does nothing.
		switch (adapter.auctions.get(position).getActionState()) {
		//提交订单
		case 1:
			Intent intent = new Intent(adapter.fragment.getActivity(), AuctionCommitOrderActivity.class);
			intent.putExtra("activityId", adapter.auctions.get(position).getActivityId());
			adapter.fragment.startActivity(intent);
			break;
			//支付订单
	    case 2:
	    	PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
	        params.orderId = adapter.auctions.get(position).getOrderId();
	        params.payPrice = adapter.auctions.get(position).getBiddingMoneyShow();
	        PaymentActivity.start(adapter.fragment.getActivity(), params);
	        // Closes the hosting activity right after payment is started.
	        adapter.fragment.getActivity().finish();
	        break;
		default:
			break;
		}
	}
}
