/*
 * Holds the one id sent when a free item is added to the cart; it stays null until set.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 赠送商品（加入购物车）时，提交的参数
 * 
 */
public class FreeGoodsSend {
	//商品的唯一id
	private String freebyId;

	public String getFreebyId() {
		return freebyId;
	}

	public void setFreebyId(String freebyId) {
		this.freebyId = freebyId;
	}
	
}
