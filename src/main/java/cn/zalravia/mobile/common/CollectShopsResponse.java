/*
 * Holds the list of shops the user follows. Each CollectShop entry carries user and shop ids, a
 * name, a Shop object, a follow count as text, a list of goods details and a selection flag.
 * CollectShop is a non-static inner class, so each instance needs an enclosing
 * CollectShopsResponse.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 
 *
 * 获取我关注的店铺列表 - 响应实体
 * 
 */
public class CollectShopsResponse extends HttpBaseResponse {
	
	private List<CollectShop> collectShop;

	public List<CollectShop> getCollectShop() {
		return collectShop;
	}

	public void setCollectShop(List<CollectShop> collectShop) {
		this.collectShop = collectShop;
	}



	/**
	 * Because the class is non-static, an instance can only be made through an outer object, e.g.
	 * response.new CollectShop().
	 */
	public class CollectShop
	{
		private String userId;
		private String shopId;
		private String shopName;
		private Shop shopInfo;
		/**
		 * collectCount is stored as a string, so it must be parsed before it is used as a number.
		 */
		private String collectCount;
		private List<GoodsDetailRes> goodsInfoResponses;
		/**
		 * selected starts false, and only setSelected changes it, entry by entry.
		 */
		private boolean selected = false;
		
		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getShopId() {
			return shopId;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		
		public Shop getShopInfo() {
			return shopInfo;
		}

		public void setShopInfo(Shop shopInfo) {
			this.shopInfo = shopInfo;
		}

		public String getCollectCount() {
			return collectCount;
		}

		public void setCollectCount(String collectCount) {
			this.collectCount = collectCount;
		}


		public List<GoodsDetailRes> getGoodsInfoResponses() {
			return goodsInfoResponses;
		}

		public void setGoodsInfoResponses(List<GoodsDetailRes> goodsInfoResponses) {
			this.goodsInfoResponses = goodsInfoResponses;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		
        
	}
}
