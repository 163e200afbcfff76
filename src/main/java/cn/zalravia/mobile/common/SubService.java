/*
 * Describes one sub-service of a life-service category by its code, name, description and
 * thumbnail. It is Serializable, so it can be passed between screens in an Intent or Bundle. All
 * four fields are Strings, so the object serializes without extra work.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 
 *
 * 生活服务子服务
 * 
 */
public class SubService implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//服务编码
	private String serviceCode;
	//服务名称
	private String serviceName;
	//服务描述
	private String serviceDesc;
	//缩略图
	private String thumbnail;
	
	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceDesc() {
		return serviceDesc;
	}
	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
}
