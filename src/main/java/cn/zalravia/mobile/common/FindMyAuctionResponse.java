/*
 * Response for one page of the user's auctions: the total page count and a list of Action records.
 * Each Action ties an auction activity id to an order id and carries the goods image and name, the
 * start time, the bid or final price, the deposit, a state code and the time left to pay. Prices
 * and times arrive as display strings, and only the state and the countdown are numeric.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 查询我的拍卖 - 响应实体
 */
public class FindMyAuctionResponse extends HttpBaseResponse {
	//总页数
	private int totalPage;
	//拍卖列表
	private List<Action> actionList;

	/**
	 * Counts pages rather than records, so it cannot be compared with the size of actionList.
	 */
	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<Action> getActionList() {
		return actionList;
	}

	public void setActionList(List<Action> actionList) {
		this.actionList = actionList;
	}

	/**
	 * 拍卖记录
	 */
	public static class Action implements Serializable {
		private static final long serialVersionUID = 1L;

		//拍卖活动id
		private String activityId;
		//订单id
		private String orderId;
		//商品图片
		private String goodsImage;
		//商品名称
		private String goodsName;
		//开拍时间
		private String beginTimeShow;
		//出价/成交价
		private String biddingMoneyShow;
		//保证金
		private String depositMoneyShow;
		//拍卖状态，1：未下单，2：未支付，3：已支付，4：流拍
		private int actionState;
		//剩余支付时间（毫秒）
		private long remainingPayTime;

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		/**
		 * With actionState 1, no order has been placed, so there is no order for this id to refer
		 * to.
		 */
		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getGoodsImage() {
			return goodsImage;
		}

		public void setGoodsImage(String goodsImage) {
			this.goodsImage = goodsImage;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getBeginTimeShow() {
			return beginTimeShow;
		}

		public void setBeginTimeShow(String beginTimeShow) {
			this.beginTimeShow = beginTimeShow;
		}

		public String getBiddingMoneyShow() {
			return biddingMoneyShow;
		}

		public void setBiddingMoneyShow(String biddingMoneyShow) {
			this.biddingMoneyShow = biddingMoneyShow;
		}

		public String getDepositMoneyShow() {
			return depositMoneyShow;
		}

		public void setDepositMoneyShow(String depositMoneyShow) {
			this.depositMoneyShow = depositMoneyShow;
		}

		/**
		 * Codes outside 1 to 4 have no meaning given here; an unset field reads 0.
		 */
		public int getActionState() {
			return actionState;
		}

		public void setActionState(int actionState) {
			this.actionState = actionState;
		}

		/**
		 * Milliseconds, so 1800000 means 30 minutes left to pay; the value stays as set and does
		 * not count down by itself.
		 */
		public long getRemainingPayTime() {
			return remainingPayTime;
		}

		public void setRemainingPayTime(long remainingPayTime) {
			this.remainingPayTime = remainingPayTime;
		}
	}
}
