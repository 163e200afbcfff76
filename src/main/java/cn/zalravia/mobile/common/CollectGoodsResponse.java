/*
 * The same boolean serves three different requests, so a false value has to be read against the
 * request that was sent; it defaults to false until set.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 收藏/取消收藏/查询收藏状态（商品、店铺） - 响应实体
 * 
 */
public class CollectGoodsResponse extends HttpBaseResponse {
	//操作是否成功；查询时表示是否已收藏
	private boolean successful;

	public boolean isSuccessful() {
		return successful;
	}
	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
