/*
 * Holds the reply to saving real-name details; text carries the failure message on top of
 * HttpBaseResponse's fields.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 保存实名认证信息 - 响应实体
 * 
 */
public class SaveRealNameResponse extends HttpBaseResponse {
	//失败时的提示文字
	private String text;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
