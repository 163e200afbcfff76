/*
 * Holds the shopping cart as a flat list of ShoppingCar items. Each item carries its own shop id,
 * name and logo instead of being grouped by shop, so grouping items under shop headers is left to
 * the caller, for example by comparing shopId. The select flag is client-side state. unitPrice is
 * in fen: an item at 1999 with goodsCount 2 totals 3998 fen, which is 39.98 yuan.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 购物车商品列表 - 响应实体
 * 
 */
public class ShoppingCarsResponse extends HttpBaseResponse {
	//购物车中的商品
	private ArrayList<ShoppingCar> shoppingCars;

	public ArrayList<ShoppingCar> getShoppingCars() {
		return shoppingCars;
	}
	public void setShoppingCars(ArrayList<ShoppingCar> shoppingCars) {
		this.shoppingCars = shoppingCars;
	}
	
	/**
	 * 购物车中的一件商品
	 */
	public static class ShoppingCar {
		//商品ID
		private int goodsId;
		//SKU编码
		private String skuCode;
		//商品名称
		private String goodsName;
		//商品图片
		private String goodsImg;
		//规格描述
		private String skuDesc;
		//单价（分）
		private int unitPrice;
		//购买数量
		private int goodsCount;
		//库存
		private int stock;
		//是否选中（客户端状态）
		private boolean select;
		//店铺ID
		private String shopId;
		//店铺名称
		private String shopName;
		//店铺图标
		private String shopLogo;
		
		public int getGoodsId() {
			return goodsId;
		}
		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
		}
		public String getSkuCode() {
			return skuCode;
		}
		public void setSkuCode(String skuCode) {
			this.skuCode = skuCode;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public String getGoodsImg() {
			return goodsImg;
		}
		public void setGoodsImg(String goodsImg) {
			this.goodsImg = goodsImg;
		}
		public String getSkuDesc() {
			return skuDesc;
		}
		public void setSkuDesc(String skuDesc) {
			this.skuDesc = skuDesc;
		}
		public int getUnitPrice() {
			return unitPrice;
		}
		/**
		 * Integer.MAX_VALUE is 2147483647 fen, about 21.47 million yuan, so compute price times
		 * count in long when totals can pass that.
		 */
		public void setUnitPrice(int unitPrice) {
			this.unitPrice = unitPrice;
		}
		public int getGoodsCount() {
			return goodsCount;
		}
		/**
		 * Nothing here keeps goodsCount within stock; a count above stock is stored as given.
		 */
		public void setGoodsCount(int goodsCount) {
			this.goodsCount = goodsCount;
		}
		public int getStock() {
			return stock;
		}
		public void setStock(int stock) {
			this.stock = stock;
		}
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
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
		public String getShopLogo() {
			return shopLogo;
		}
		public void setShopLogo(String shopLogo) {
			this.shopLogo = shopLogo;
		}
	}
	
}
