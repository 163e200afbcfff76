/*
 * Holds the stock and price for one chosen SKU: stock as an int, and the price as a yuan string in
 * priceStr.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 商品SKU信息（库存、价格） - 响应实体
 * 
 */
public class SkuRes extends HttpBaseResponse {
	//库存
	private int stock;
	//价格（元）
	private String priceStr;
	
	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public String getPriceStr() {
		return priceStr;
	}
	public void setPriceStr(String priceStr) {
		this.priceStr = priceStr;
	}
	
}
