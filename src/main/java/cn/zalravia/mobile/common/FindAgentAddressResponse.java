/*
 * Response listing collection-point addresses for receiving parcels on the user's behalf. Each
 * AgentAddress carries the point id, the address, a landline and a mobile number, the receiver's
 * name and mobile, and a client-side selected flag. The list is stored and returned by reference
 * and is null until set.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 查询代收货地址 - 响应实体
 */
public class FindAgentAddressResponse extends HttpBaseResponse {
	//代收货地址列表
	private List<AgentAddress> agentAddressList;

	public List<AgentAddress> getAgentAddressList() {
		return agentAddressList;
	}

	public void setAgentAddressList(List<AgentAddress> agentAddressList) {
		this.agentAddressList = agentAddressList;
	}

	/**
	 * 代收货地址
	 */
	public static class AgentAddress implements Serializable {
		private static final long serialVersionUID = 1L;

		//代收点id
		private String id;
		//地址
		private String address;
		//电话
		private String telephone;
		//手机
		private String mobile;
		//收货人
		private String agentReceiver;
		//收货人手机
		private String agentMobile;
		//是否选中
		private boolean selected;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		/**
		 * This is the collection point's own mobile number; the receiver's mobile is held
		 * separately in agentMobile.
		 */
		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getAgentReceiver() {
			return agentReceiver;
		}

		public void setAgentReceiver(String agentReceiver) {
			this.agentReceiver = agentReceiver;
		}

		public String getAgentMobile() {
			return agentMobile;
		}

		public void setAgentMobile(String agentMobile) {
			this.agentMobile = agentMobile;
		}

		public boolean isSelected() {
			return selected;
		}

		/**
		 * Changes only this entry, so if only one point may be chosen, the caller must clear the
		 * flag on the others.
		 */
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
