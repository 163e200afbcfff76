/*
 * Returns counts for the user's pending orders by stage (awaiting payment, shipment, receipt and
 * review), for refunds, and for followed goods and shops. All seven are ints that default to 0 and
 * are stored as given, so a missing count reads as zero rather than as absent.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 获取代办订单数量 - 响应实体
 * 
 */
public class NotDoOrderCountResponse extends HttpBaseResponse {
	//待付款订单数量
	private int waitPayOrderStatistics;
	//待发货订单数量
	private int waitDeliverOrderStatistics;
	//待收货订单数量
	private int waitReceiveOrderStatistics;
	//待评价订单数量
	private int waitAppraiseOrderStatistics;
	//退款订单数量
	private int refundOrderStatistics;
	//收藏商品数量
	private int collectGoodsStatistics;
	//收藏店铺数量
	private int collectShopStatistics;
	
	/**
	 * Counts are not checked, so a negative value is stored and returned as it is.
	 */
	public int getWaitPayOrderStatistics() {
		return waitPayOrderStatistics;
	}
	public void setWaitPayOrderStatistics(int waitPayOrderStatistics) {
		this.waitPayOrderStatistics = waitPayOrderStatistics;
	}
	public int getWaitDeliverOrderStatistics() {
		return waitDeliverOrderStatistics;
	}
	public void setWaitDeliverOrderStatistics(int waitDeliverOrderStatistics) {
		this.waitDeliverOrderStatistics = waitDeliverOrderStatistics;
	}
	public int getWaitReceiveOrderStatistics() {
		return waitReceiveOrderStatistics;
	}
	public void setWaitReceiveOrderStatistics(int waitReceiveOrderStatistics) {
		this.waitReceiveOrderStatistics = waitReceiveOrderStatistics;
	}
	public int getWaitAppraiseOrderStatistics() {
		return waitAppraiseOrderStatistics;
	}
	public void setWaitAppraiseOrderStatistics(int waitAppraiseOrderStatistics) {
		this.waitAppraiseOrderStatistics = waitAppraiseOrderStatistics;
	}
	public int getRefundOrderStatistics() {
		return refundOrderStatistics;
	}
	public void setRefundOrderStatistics(int refundOrderStatistics) {
		this.refundOrderStatistics = refundOrderStatistics;
	}
	/**
	 * The two follow counts sit in the same response as the order counts but are separate tallies;
	 * nothing here sums any of the seven fields.
	 */
	public int getCollectGoodsStatistics() {
		return collectGoodsStatistics;
	}
	public void setCollectGoodsStatistics(int collectGoodsStatistics) {
		this.collectGoodsStatistics = collectGoodsStatistics;
	}
	public int getCollectShopStatistics() {
		return collectShopStatistics;
	}
	public void setCollectShopStatistics(int collectShopStatistics) {
		this.collectShopStatistics = collectShopStatistics;
	}
	
	
}
