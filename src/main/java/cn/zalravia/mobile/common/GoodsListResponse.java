package cn.zalravia.mobile.common;

/**
 * 商品列表 - 响应实体
 *
 * 
 */
public class GoodsListResponse extends HttpBaseResponse {
	
}
