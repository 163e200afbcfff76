/*
 * Describes one goods item in an activity as a bean extending HttpBaseResponse. It holds price,
 * stock and time fields, pickup data, a list of SKU variants, free-goods data, detail texts and an
 * auction response. SkuVO and RobyDetail are inner classes for the variant rows and the detail
 * texts. No method computes anything: every accessor only reads or writes its field. A few fields
 * carry defaults that callers see before any setter runs.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;
import java.util.List;

public class RobyRes extends HttpBaseResponse {

	private String goodsId;
	/**
	 * Kept as an int separate from goodsSkuVOList; nothing here keeps the two consistent.
	 */
	private int isSku;
	private String activityId;// 活动ID
	private String activityName;// 活动名称
	private String activityPrice;// 活动价
	private String discount;// 优惠
	private int activityState;// 活动状态
	private long beginTime;// 开始时间
	/**
	 * Explicitly 0, the same value beginTime gets by default, so both read 0 until set.
	 */
	private long endTime = 0l;// 结束时间
	private String marketPrice;// 市场价
	private int stock;// 库存
	private int canBuyNum;// 可售数量
	/**
	 * Starts as "-1", so before the setter runs it reads as not a pickup code; the setter accepts
	 * any string, including null.
	 */
	private String fromMentioning = "-1";// 是否是提货码, -1 否， 否则其他，是提货码
	/**
	 * Read through isMention() and written through setMention().
	 */
	private boolean isMention = false;// 是不是自提, 默认不是

	/**
	 * Null until setMentionList is called, unlike goodsSkuVOList, so callers must check it before
	 * iterating.
	 */
	private List<CommitSelfFindPriceResponse.SelfAdress> mentionList;// 自提地址列表

	public String getGoodsImagePath() {
		return goodsImagePath;
	}

	public void setGoodsImagePath(String goodsImagePath) {
		this.goodsImagePath = goodsImagePath;
	}

	/**
	 * Null until set; giftNumber below is a separate int and is not taken from the size of this
	 * list.
	 */
	private List<FreeGoods> merchantActivityFreebyList;
	private int giftNumber;

	private String goodsImagePath;
	/**
	 * Starts as an empty ArrayList, so getGoodsSkuVOList returns a non-null list until the setter
	 * replaces it; passing null to the setter drops that.
	 */
	private List<SkuVO> goodsSkuVOList = new ArrayList<SkuVO>();

	public RobyDetail getGoodsDetailResponse() {
		return goodsDetailResponse;
	}

	public void setGoodsDetailResponse(RobyDetail goodsDetailResponse) {
		this.goodsDetailResponse = goodsDetailResponse;
	}

	/**
	 * Null until set. Because RobyDetail is an inner class, building one in code needs a RobyRes
	 * instance, as in outer.new RobyDetail().
	 */
	private RobyDetail goodsDetailResponse;// 商品详情

	/**
	 * Inner, non-static class: each instance keeps a reference to the RobyRes it was created from,
	 * and creating one outside needs an enclosing instance.
	 */
	public class SkuVO {
		private String mkPriceShow;
		/**
		 * A double here, while the outer class keeps its own discount as a String; the two are
		 * never converted into each other.
		 */
		private double discount;
		private String goodsId;
		private String indexCode;
		private String indexName;
		private int stock;
		private String priceShow;
		private String marketPriceShow;
		private int marketStock;
		/**
		 * The only SkuVO field with an explicit initial value, false; it changes only through
		 * setSelected.
		 */
		private boolean isSelected = false;

		public double getDiscount() {
			return discount;
		}

		public void setDiscount(double discount) {
			this.discount = discount;
		}

		public String getMkPriceShow() {
			return mkPriceShow;
		}

		public void setMkPriceShow(String mkPriceShow) {
			this.mkPriceShow = mkPriceShow;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getIndexCode() {
			return indexCode;
		}

		public void setIndexCode(String indexCode) {
			this.indexCode = indexCode;
		}

		public String getIndexName() {
			return indexName;
		}

		public void setIndexName(String indexName) {
			this.indexName = indexName;
		}

		public int getStock() {
			return stock;
		}

		public void setStock(int stock) {
			this.stock = stock;
		}

		public String getPriceShow() {
			return priceShow;
		}

		public void setPriceShow(String priceShow) {
			this.priceShow = priceShow;
		}

		public String getMarketPriceShow() {
			return marketPriceShow;
		}

		public void setMarketPriceShow(String marketPriceShow) {
			this.marketPriceShow = marketPriceShow;
		}

		public int getMarketStock() {
			return marketStock;
		}

		public void setMarketStock(int marketStock) {
			this.marketStock = marketStock;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

	/**
	 * Holds two separate detail texts; neither getter falls back to the other when one is null.
	 */
	public class RobyDetail {
		private String pcDetail;
		private String mobileDetail;

		public String getPcDetail() {
			return pcDetail;
		}

		public void setPcDetail(String pcDetail) {
			this.pcDetail = pcDetail;
		}

		public String getMobileDetail() {
			return mobileDetail;
		}

		public void setMobileDetail(String mobileDetail) {
			this.mobileDetail = mobileDetail;
		}
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getActivityState() {
		return activityState;
	}

	public void setActivityState(int activityState) {
		this.activityState = activityState;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public int getIsSku() {
		return isSku;
	}

	public void setIsSku(int isSku) {
		this.isSku = isSku;
	}

	public int getCanBuyNum() {
		return canBuyNum;
	}

	public void setCanBuyNum(int canBuyNum) {
		this.canBuyNum = canBuyNum;
	}

	public List<SkuVO> getGoodsSkuVOList() {
		return goodsSkuVOList;
	}

	public void setGoodsSkuVOList(List<SkuVO> goodsSkuVOList) {
		this.goodsSkuVOList = goodsSkuVOList;
	}

	public String getFromMentioning() {
		return fromMentioning;
	}

	public void setFromMentioning(String fromMentioning) {
		this.fromMentioning = fromMentioning;
	}

	public boolean isMention() {
		return isMention;
	}

	public void setMention(boolean isMention) {
		this.isMention = isMention;
	}

	public List<CommitSelfFindPriceResponse.SelfAdress> getMentionList() {
		return mentionList;
	}

	public void setMentionList(List<CommitSelfFindPriceResponse.SelfAdress> mentionList) {
		this.mentionList = mentionList;
	}

	public List<FreeGoods> getMerchantActivityFreebyList() {
		return merchantActivityFreebyList;
	}

	public void setMerchantActivityFreebyList(List<FreeGoods> merchantActivityFreebyList) {
		this.merchantActivityFreebyList = merchantActivityFreebyList;
	}

	public int getGiftNumber() {
		return giftNumber;
	}

	public void setGiftNumber(int giftNumber) {
		this.giftNumber = giftNumber;
	}

	/**
	 * Null until set, and independent of the activity fields above.
	 */
	private AuctionDetailResponse marketingActivityAuctionResponse;

	public AuctionDetailResponse getMarketingActivityAuctionResponse() {
		return marketingActivityAuctionResponse;
	}

	public void setMarketingActivityAuctionResponse(
			AuctionDetailResponse marketingActivityAuctionResponse) {
		this.marketingActivityAuctionResponse = marketingActivityAuctionResponse;
	}
}
