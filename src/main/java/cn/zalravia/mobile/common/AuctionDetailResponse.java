/*
 * Serializable holder for four auction amounts as ints with plain accessors. Unlike the other
 * responses, it does not extend HttpBaseResponse, and nothing here converts or rounds the amounts;
 * for example, 1500 fen is 15.00 yuan once callers format it.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 
 *
 * 拍卖活动详情（金额单位：分）
 * 
 */
public class AuctionDetailResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	//一口价
	private int buyoutPrice;
	//起拍价
	private int startPrice;
	//加价幅度
	private int minStepPrice;
	//保证金
	private int depositMoney;

	public int getBuyoutPrice() {
		return buyoutPrice;
	}
	public void setBuyoutPrice(int buyoutPrice) {
		this.buyoutPrice = buyoutPrice;
	}
	public int getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(int startPrice) {
		this.startPrice = startPrice;
	}
	public int getMinStepPrice() {
		return minStepPrice;
	}
	public void setMinStepPrice(int minStepPrice) {
		this.minStepPrice = minStepPrice;
	}
	public int getDepositMoney() {
		return depositMoney;
	}
	public void setDepositMoney(int depositMoney) {
		this.depositMoney = depositMoney;
	}
}
