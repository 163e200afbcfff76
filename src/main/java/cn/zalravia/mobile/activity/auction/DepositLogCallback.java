/*
 * Fills the deposit fragment with deposit totals and a log list once a deposit-log request
 * returns. Both outcomes hide the loading indicator first. A null or empty code means success,
 * code "21" sends the user to login, and any other code or a transport failure shows a toast.
 */
package cn.zalravia.mobile.activity.auction;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.FindDepositLogRespose;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class DepositLogCallback extends HttpResponseCallback {
	
	final MyDepositFragment fragment;
	
	DepositLogCallback(MyDepositFragment fg,Class c) {
		super(c);
		this.fragment = fg;
	}
	@Override
	public void onSuccess(HttpBaseResponse response) {
		fragment.logger.e("login message: "+response.getMessage());
		fragment.hideLoading();
		// Only on success is the response cast to FindDepositLogRespose, so that must be the class
		// given to the constructor.
		if(response.getCode()==null || response.getCode().equals("")){
			FindDepositLogRespose r = (FindDepositLogRespose)response;
			fragment.lockedDepositText.setText("￥"+r.getLockedTotalDeposit());
			fragment.releasedDepositText.setText("￥"+r.getReleasedTotalDeposit());
			fragment.depositLogs = r.getFindDepositLogs();
			// With a null log list the totals still show, and the list view keeps whatever adapter
			// it had before.
			if(fragment.depositLogs!=null)
				fragment.listView.setAdapter(fragment.new DepositLogAdapter());
		}
		else{
			if(response.getCode().equals("21")){
				AppUtils.redirectToLogin(fragment);
			}
			else
				AppUtils.showToast(fragment.getActivity(),
					fragment.getString(R.string.request_data_fail));
		}
	}
	@Override
	public void onFailure(int arg0, Throwable arg1) {
		fragment.hideLoading();
		AppUtils.showToast(fragment.getActivity(),
				fragment.getString(R.string.http_fail_msg));
	}
	
	
}
