/*
 * Response for the refund list and for submitting a refund or return, holding RefundAndReturn
 * records nested in ReturnGoodsResponse.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 退款列表/提交退款退货申请 - 响应实体
 * 
 */
public class RefundGoodsResponse extends HttpBaseResponse {
	//退款列表
	private ArrayList<ReturnGoodsResponse.RefundAndReturn> refunds;

	public ArrayList<ReturnGoodsResponse.RefundAndReturn> getRefunds() {
		return refunds;
	}
	public void setRefunds(ArrayList<ReturnGoodsResponse.RefundAndReturn> refunds) {
		this.refunds = refunds;
	}
	
}
