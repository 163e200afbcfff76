/*
 * Returns a list of SubService entries with a cache id and a count. serviceNum is set on its own
 * rather than taken from serviceList.size(), so whoever fills one must keep the other in step.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 
 *
 * 获取违章信息 - 响应实体
 * 
 */
public class GetSubServiceListResponse extends HttpBaseResponse {
	//运营商提供的唯一标识
	private String cacheId;
	//违章信息列表
	private List<SubService> serviceList;
	
	private int serviceNum;
	
	public int getServiceNum() {
		return serviceNum;
	}
	public void setServiceNum(int serviceNum) {
		this.serviceNum = serviceNum;
	}
	public String getCacheId() {
		return cacheId;
	}
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
	public List<SubService> getServiceList() {
		return serviceList;
	}
	public void setServiceList(List<SubService> serviceList) {
		this.serviceList = serviceList;
	}
	
	
}
