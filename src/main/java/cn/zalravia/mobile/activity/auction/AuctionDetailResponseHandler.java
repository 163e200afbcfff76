/*
 * Handles the max-price reply for the auction detail screen. On success it stores the reply on the
 * activity and refreshes the bidding window, current price, sign-up count, bid count and bid log
 * list. If polling is on, it then posts message 0 to the activity's handler after 3000 ms.
 */
package cn.zalravia.mobile.activity.auction;

import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.FindMaxPriceResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class AuctionDetailResponseHandler extends HttpResponseCallback{
	
	final AuctionDetailActivity activity;
	/**
	 * When false, this handler refreshes the views once and schedules nothing.
	 */
	final boolean keepPolling;
	
	AuctionDetailResponseHandler(AuctionDetailActivity ac,Class c,boolean loop) {
		super(c);
		this.activity = ac;
		this.keepPolling = loop;//是否继续轮询
	}
	
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		// The cast relies on the response class given to the constructor being
		// FindMaxPriceResponse, and the lines below read the stored reply.
		activity.maxPriceResponse = (FindMaxPriceResponse) response;
		activity.showBiddingWindow(activity.maxPriceResponse.getMaxMoney());
		activity.nowPriceView.setText(AppUtils.formatPriceFloat(activity.maxPriceResponse.getMaxMoney()));
		activity.personNumView.setText(activity.maxPriceResponse.getTotalPeople()+"人报名");
		((TextView)activity.findViewById(R.id.auction_bidding_total)).setText("出价记录("+activity.maxPriceResponse.getTotalBidding()+")");
		activity.biddingLogAdapter.setItems(activity.maxPriceResponse.getBiddingLogs());
		activity.biddingLogAdapter.notifyDataSetChanged();
		if(keepPolling)
			activity.handler.sendEmptyMessageDelayed(0, 3000);
	}
	
	@Override
	public void onFailure(int arg0, Throwable arg1) {
		// On failure the views are left as they were. Polling continues every 3000 ms only while
		// the activity is not finishing.
		if(keepPolling && !activity.isFinishing())
			activity.handler.sendEmptyMessageDelayed(0, 3000);
	}
	
}
