/*
 * Response listing a merchant's customer-service sub-accounts. Each MerchantUser holds an IM
 * account id, a display name, an online status and a last-chat timestamp, while the response
 * itself only holds the list.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *
 * 商家子账号（客服）列表 - 响应实体
 * 
 */
public class ChildMerchantUserResponse extends HttpBaseResponse {
	//客服列表
	private ArrayList<MerchantUser> merchantUsers;

	public ArrayList<MerchantUser> getMerchantUsers() {
		return merchantUsers;
	}
	public void setMerchantUsers(ArrayList<MerchantUser> merchantUsers) {
		this.merchantUsers = merchantUsers;
	}

	/**
	 * 商家客服
	 */
	public static class MerchantUser implements Serializable {
		private static final long serialVersionUID = 1L;

		//客服IM账号
		private String id;
		//客服名称
		private String username;
		//在线状态：1-在线
		private int onlineStatus;
		//最后一次聊天时间
		private long timeStamp;

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		/**
		 * Only the value 1 is given a meaning here; an unset field reads as 0.
		 */
		public int getOnlineStatus() {
			return onlineStatus;
		}
		public void setOnlineStatus(int onlineStatus) {
			this.onlineStatus = onlineStatus;
		}
		/**
		 * A long with no unit stated in this class; it reads 0 until set.
		 */
		public long getTimeStamp() {
			return timeStamp;
		}
		public void setTimeStamp(long timeStamp) {
			this.timeStamp = timeStamp;
		}
	}
}
