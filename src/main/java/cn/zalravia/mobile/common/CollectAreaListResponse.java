/*
 * Wraps the agent area list as MyRegion entries; the list stays null until setAgentAreaList is
 * called.
 */
package cn.zalravia.mobile.common;

import java.util.List;

public class CollectAreaListResponse extends HttpBaseResponse {
	
	private List<MyRegion> agentAreaList;
	
	
	public List<MyRegion> getAgentAreaList() {
		return agentAreaList;
	}


	public void setAgentAreaList(List<MyRegion> agentAreaList) {
		this.agentAreaList = agentAreaList;
	}


	
}
