/*
 * Holds the result of an update check: whether a newer version exists, whether it must be
 * installed, where to download it and the release notes.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 检查版本更新 - 响应实体
 * 
 */
public class UpdateResponse extends HttpBaseResponse {
	//是否有新版本
	private boolean needUpdate;
	//是否强制更新
	private boolean forceUpdate;
	//新版本下载地址
	private String address;
	//更新说明
	private String text;
	
	public boolean isNeedUpdate() {
		return needUpdate;
	}
	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
	/**
	 * Read this together with isNeedUpdate; this flag alone does not say that a new version
	 * exists.
	 */
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
