/*
 * Holds only the deposit status as an int; an unset field reads 0, which differs from the paid
 * value 102.
 */
package cn.zalravia.mobile.common;

/**
 * 查询保证金状态 - 响应实体
 */
public class DepositLogStatusResponse extends HttpBaseResponse {
	//保证金状态，102：已缴纳
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
