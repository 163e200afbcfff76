/*
 * Response listing returns, and the home of the nested RefundAndReturn record that both this list
 * and the refund list use. RefundAndReturn extends HttpBaseResponse and is itself extended by
 * RefundDetailsResponse, so a field added to it appears in list entries and in the detail view.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 退货列表 - 响应实体
 * 
 */
public class ReturnGoodsResponse extends HttpBaseResponse {
	//退货列表
	private ArrayList<RefundAndReturn> refundsGoods;

	public ArrayList<RefundAndReturn> getRefundsGoods() {
		return refundsGoods;
	}
	/**
	 * The list is stored as a concrete ArrayList reference and may be null.
	 */
	public void setRefundsGoods(ArrayList<RefundAndReturn> refundsGoods) {
		this.refundsGoods = refundsGoods;
	}
	
	/**
	 * 退款/退货记录（退款退货详情 RefundDetailsResponse 在此之上增加详情字段）
	 */
	public static class RefundAndReturn extends HttpBaseResponse {
		//退款/退货记录ID
		private long id;
		//商品图片
		private String goodsImg;
		//商品名称
		private String goodsName;
		//商品单价（元）
		private float unitPrice;
		//商品规格
		private String goodsSpecShow;
		//退款金额（元）
		private String moneyByYuan;
		//退货数量
		private int count;
		//状态：退款 100已申请 101完成 102拒绝；退货 100已申请 101同意 102等待商家确认收货 103完成 104拒绝 105用户取消
		private int status;
		//凭证图片1~5
		private String img;
		/**
		 * The first proof image uses the name img while the other four end in Url. The accessors
		 * therefore run getImg, then getImg2Url through getImg5Url.
		 */
		private String img2Url;
		private String img3Url;
		private String img4Url;
		private String img5Url;
		
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public String getGoodsImg() {
			return goodsImg;
		}
		public void setGoodsImg(String goodsImg) {
			this.goodsImg = goodsImg;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public float getUnitPrice() {
			return unitPrice;
		}
		/**
		 * The unit price is a float while the refund amount is a string, and the two are never
		 * combined here.
		 */
		public void setUnitPrice(float unitPrice) {
			this.unitPrice = unitPrice;
		}
		public String getGoodsSpecShow() {
			return goodsSpecShow;
		}
		public void setGoodsSpecShow(String goodsSpecShow) {
			this.goodsSpecShow = goodsSpecShow;
		}
		public String getMoneyByYuan() {
			return moneyByYuan;
		}
		public void setMoneyByYuan(String moneyByYuan) {
			this.moneyByYuan = moneyByYuan;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public int getStatus() {
			return status;
		}
		/**
		 * The same number means different things by kind: 102 is refused for a refund but awaiting
		 * merchant receipt for a return. status must therefore be read together with whether the
		 * record is a refund or a return.
		 */
		public void setStatus(int status) {
			this.status = status;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public String getImg2Url() {
			return img2Url;
		}
		public void setImg2Url(String img2Url) {
			this.img2Url = img2Url;
		}
		public String getImg3Url() {
			return img3Url;
		}
		public void setImg3Url(String img3Url) {
			this.img3Url = img3Url;
		}
		public String getImg4Url() {
			return img4Url;
		}
		public void setImg4Url(String img4Url) {
			this.img4Url = img4Url;
		}
		public String getImg5Url() {
			return img5Url;
		}
		public void setImg5Url(String img5Url) {
			this.img5Url = img5Url;
		}
	}
	
}
