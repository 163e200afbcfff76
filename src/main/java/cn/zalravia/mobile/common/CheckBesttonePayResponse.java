/*
 * Response with the account status and balance, both held as Strings, so the status codes arrive
 * as text and must be compared as strings, not ints.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 查询翼支付账户 - 响应实体
 * 
 */
public class CheckBesttonePayResponse extends HttpBaseResponse {
	//账户状态：0-未激活，1-正常，2-挂失，3-冻结
	private String status;
	//账户余额
	private String balance;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
}
