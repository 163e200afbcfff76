/*
 * Holds an upload reply whose text field carries the address of the stored file.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 上传文件 - 响应实体
 * 
 */
public class UploadFileResponse extends HttpBaseResponse {
	//上传后的文件地址
	private String text;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
