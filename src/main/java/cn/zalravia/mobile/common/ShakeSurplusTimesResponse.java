/*
 * Holds the number of shakes left, sent in the text field as a string rather than a number.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 摇一摇剩余次数 - 响应实体
 * 
 */
public class ShakeSurplusTimesResponse extends HttpBaseResponse {
	//剩余次数
	private String text;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
