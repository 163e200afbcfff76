/*
 * Response giving the amount payable and the total discount for a self-pickup order as display
 * strings, plus the list of pickup addresses. Each SelfAdress has an address and a selected flag.
 * Nothing in these classes limits selection to one address, so keeping exactly one selected is up
 * to the caller.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 自提订单价格及自提地址 - 响应实体
 * 
 */
public class CommitSelfFindPriceResponse extends HttpBaseResponse {
	//应付金额
	private String payPrice;
	//优惠总金额
	private String couponMoney;
	//自提地址列表
	private List<SelfAdress> mentionList;

	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
	public List<SelfAdress> getMentionList() {
		return mentionList;
	}
	public void setMentionList(List<SelfAdress> mentionList) {
		this.mentionList = mentionList;
	}

	/**
	 * 自提地址
	 */
	public static class SelfAdress implements Serializable {
		private static final long serialVersionUID = 1L;

		//提货地址
		private String address;
		//是否选中
		private boolean selected;

		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public boolean isSelected() {
			return selected;
		}
		/**
		 * Sets only this entry; other entries keep their flags.
		 */
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
