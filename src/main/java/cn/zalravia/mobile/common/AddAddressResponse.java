package cn.zalravia.mobile.common;

/**
 * 
 *
 * 新增/修改/删除/设默认收货地址 - 响应实体
 * 
 */
public class AddAddressResponse extends HttpBaseResponse {
	//操作结果提示
	private String text;
	//失败时的处理建议
	private String solution;

	/**
	 * Result text for add, edit, delete or set-default; solution holds advice when the operation
	 * fails.
	 */
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getSolution() {
		return solution;
	}
	public void setSolution(String solution) {
		this.solution = solution;
	}
}
