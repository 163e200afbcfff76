/*
 * Holds the life-service category list, one Service per entry with its code, name, type and icon.
 * Per the field note, a serviceType of Catalog marks a category and any other value marks a
 * vertical business type, so the type string decides how an entry is treated.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 生活服务类目列表 - 响应实体
 * 
 */
public class ServiceListResponse extends HttpBaseResponse {
	//服务类目列表
	private ArrayList<Service> serviceList;

	public ArrayList<Service> getServiceList() {
		return serviceList;
	}
	public void setServiceList(ArrayList<Service> serviceList) {
		this.serviceList = serviceList;
	}
	
	/**
	 * 服务类目
	 */
	public static class Service {
		//服务编码
		private String serviceCode;
		//服务名称
		private String serviceName;
		//服务类型：Catalog表示类目，其它为垂直业务类型
		private String serviceType;
		//图标
		private String alternativeIcon;
		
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
		/**
		 * Returns the raw string unchecked, so a null type matches neither Catalog nor any other
		 * kind.
		 */
		public String getServiceType() {
			return serviceType;
		}
		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}
		public String getAlternativeIcon() {
			return alternativeIcon;
		}
		public void setAlternativeIcon(String alternativeIcon) {
			this.alternativeIcon = alternativeIcon;
		}
	}
	
}
