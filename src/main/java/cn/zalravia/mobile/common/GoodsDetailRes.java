/*
 * Response describing one product in full: identity, prices and stock, shipping and pickup
 * options, shop and merchant details, images and rich-text detail. The images arrive as up to
 * eight separate img fields in the nested GoodsImage, while goodsImages is a separate list that
 * starts empty. This class never copies one into the other, so whatever code fills goodsImages has
 * to do that step itself. GoodsDetail holds the mobile and desktop detail content, and the whole
 * class is also reused as the goods payload inside the favourites list.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情 - 响应实体
 */
public class GoodsDetailRes extends HttpBaseResponse {
	//商品id
	private long id;
	//商品名称
	private String name;
	//副标题
	private String subtitle;
	//价格
	private String price;
	//市场价
	private String marketPrice;
	//库存
	private int stock;
	//活动库存
	private int marketStock;
	//销量
	private String sellCount;
	//运费
	private String freight;
	//所在地
	private String location;
	//商品状态，105：上架
	private int status;
	//商品类型，按位，2：跨境商品
	private int goodsType;
	//配送方式
	private int addressType;
	//自提点，-1：不支持自提
	private String fromMentioning;
	//是否有规格
	private boolean supportSku;
	//评论数
	private String goodsReviewNum;
	//店铺id
	private long shopId;
	//店铺名称
	private String shopName;
	//店铺logo
	private String shopLogo;
	//商家id
	private String merchantId;
	//商家名称
	private String merchantName;
	//客服电话
	private String customerServiceTel;
	//商品图片
	private GoodsImage goodsImage;
	//商品图片列表（由goodsImage整理得到）
	private ArrayList<String> goodsImages = new ArrayList<String>();
	//图文详情
	private GoodsDetail goodsDetail;

	/**
	 * id is a long here while merchantId is a String, so the two cannot be passed interchangeably.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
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

	/**
	 * stock is the regular stock and marketStock the activity stock; they are separate ints, and
	 * changing one does not adjust the other.
	 */
	public int getMarketStock() {
		return marketStock;
	}

	public void setMarketStock(int marketStock) {
		this.marketStock = marketStock;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Only 105, listed for sale, is given a meaning here; 0 is the unset default.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * A bit set, tested with a mask: (goodsType & 2) != 0 marks cross-border goods, so 3 and 2 are
	 * cross-border while 1 is not.
	 */
	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public int getAddressType() {
		return addressType;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	/**
	 * A String, so the no-pickup marker has to be compared as the text "-1", and a null value is
	 * not the same as "-1".
	 */
	public String getFromMentioning() {
		return fromMentioning;
	}

	public void setFromMentioning(String fromMentioning) {
		this.fromMentioning = fromMentioning;
	}

	/**
	 * true means the goods have specifications to choose from; it defaults to false.
	 */
	public boolean isSupportSku() {
		return supportSku;
	}

	public void setSupportSku(boolean supportSku) {
		this.supportSku = supportSku;
	}

	public String getGoodsReviewNum() {
		return goodsReviewNum;
	}

	public void setGoodsReviewNum(String goodsReviewNum) {
		this.goodsReviewNum = goodsReviewNum;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getCustomerServiceTel() {
		return customerServiceTel;
	}

	public void setCustomerServiceTel(String customerServiceTel) {
		this.customerServiceTel = customerServiceTel;
	}

	public GoodsImage getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(GoodsImage goodsImage) {
		this.goodsImage = goodsImage;
	}

	/**
	 * Returns the list, which starts as an empty ArrayList and is null only if setGoodsImages was
	 * given null.
	 */
	public ArrayList<String> getGoodsImages() {
		return goodsImages;
	}

	/**
	 * Replaces the list reference and drops the initial empty list; passing null makes
	 * getGoodsImages return null.
	 */
	public void setGoodsImages(ArrayList<String> goodsImages) {
		this.goodsImages = goodsImages;
	}

	public GoodsDetail getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsDetail(GoodsDetail goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	/**
	 * 商品图片
	 */
	public static class GoodsImage implements Serializable {
		/**
		 * The eight slots are separate fields rather than an array, so reading them in order means
		 * calling getImg1 through getImg8, and any of them may be null.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Nothing here requires the slots to be filled one after another, so img3 may be set while
		 * img2 is null.
		 */
		private String img1;
		private String img2;
		private String img3;
		private String img4;
		private String img5;
		private String img6;
		private String img7;
		private String img8;

		public String getImg1() {
			return img1;
		}

		public void setImg1(String img1) {
			this.img1 = img1;
		}

		public String getImg2() {
			return img2;
		}

		public void setImg2(String img2) {
			this.img2 = img2;
		}

		public String getImg3() {
			return img3;
		}

		public void setImg3(String img3) {
			this.img3 = img3;
		}

		public String getImg4() {
			return img4;
		}

		public void setImg4(String img4) {
			this.img4 = img4;
		}

		public String getImg5() {
			return img5;
		}

		public void setImg5(String img5) {
			this.img5 = img5;
		}

		public String getImg6() {
			return img6;
		}

		public void setImg6(String img6) {
			this.img6 = img6;
		}

		public String getImg7() {
			return img7;
		}

		public void setImg7(String img7) {
			this.img7 = img7;
		}

		public String getImg8() {
			return img8;
		}

		public void setImg8(String img8) {
			this.img8 = img8;
		}
	}

	/**
	 * 商品图文详情
	 */
	public static class GoodsDetail implements Serializable {
		/**
		 * Both detail texts are plain strings; nothing in this class parses them or chooses
		 * between them.
		 */
		private static final long serialVersionUID = 1L;

		//手机版详情
		private String mobileDetail;
		//电脑版详情
		private String pcDetail;

		public String getMobileDetail() {
			return mobileDetail;
		}

		public void setMobileDetail(String mobileDetail) {
			this.mobileDetail = mobileDetail;
		}

		public String getPcDetail() {
			return pcDetail;
		}

		public void setPcDetail(String pcDetail) {
			this.pcDetail = pcDetail;
		}
	}
}
