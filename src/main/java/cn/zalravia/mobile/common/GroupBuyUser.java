/*
 * Serializable record of one member of a group buy: nickname, avatar, and whether the member leads
 * the group and has paid.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 团购参团用户
 */
public class GroupBuyUser implements Serializable {
	private static final long serialVersionUID = 1L;

	//昵称
	private String userNick;
	//头像
	private String headImage;
	//是否团长
	private boolean leader;
	//是否已支付
	private boolean pay;

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	/**
	 * The boolean getters use the is prefix, and both flags read false until they are set.
	 */
	public boolean isLeader() {
		return leader;
	}

	public void setLeader(boolean leader) {
		this.leader = leader;
	}

	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}
}
