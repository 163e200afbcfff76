/*
 * Holds one service address in text in encoded form, so it has to be decoded before it is used as
 * an address.
 */
package cn.zalravia.mobile.common;

/**
 * 查询垂直业务服务地址 - 响应实体
 */
public class FindServiceUrlResponse extends HttpBaseResponse {
	//服务地址（已编码）
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
