/*
 * Describes one line of goods sent with an order or a coupon query; per its doc, a list of these
 * goes up as a JSON array in the goodsListJson parameter. Every field is a String, so buyNum and
 * invoiceType are sent as text rather than numbers.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 提交订单/查询优惠券时上传的商品信息（以JSON数组作为goodsListJson参数）
 * 
 */
public class SendGoodInfo {
	//商品ID
	private String goodsId;
	//购买数量
	private String buyNum;
	//商品规格（SKU编码）
	private String goodsSpec;
	//备注
	private String remark;
	//发票类型：100个人 101单位
	private String invoiceType;
	//发票抬头
	private String invoiceTitle;
	
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getGoodsSpec() {
		return goodsSpec;
	}
	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getInvoiceType() {
		return invoiceType;
	}
	/**
	 * Takes the codes listed on the field, 100 for a person and 101 for a company; nothing here
	 * checks the value.
	 */
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	
}
