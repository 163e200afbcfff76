/*
 * Holds the cart item count; unlike its sibling responses, text here is an int.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 购物车商品数量 - 响应实体
 * 
 */
public class ShopCarCountResponse extends HttpBaseResponse {
	//购物车中的商品数量
	private int text;

	public int getText() {
		return text;
	}
	public void setText(int text) {
		this.text = text;
	}
	
}
