/*
 * Response for the user's favourited goods. Each CollectGoods entry pairs a goods id with a full
 * GoodsDetailRes, a favourite count as a string and a selected flag. The selected flag is
 * client-side edit state kept beside the server data.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 我收藏的商品列表 - 响应实体
 * 
 */
public class CollectGoodsListResponse extends HttpBaseResponse {
	//收藏的商品
	private List<CollectGoods> collectGoods;

	public List<CollectGoods> getCollectGoods() {
		return collectGoods;
	}
	public void setCollectGoods(List<CollectGoods> collectGoods) {
		this.collectGoods = collectGoods;
	}

	/**
	 * 一件收藏的商品
	 */
	public static class CollectGoods implements Serializable {
		private static final long serialVersionUID = 1L;

		//商品ID
		private String goodsId;
		//商品信息
		private GoodsDetailRes goodsInfo;
		//收藏人数
		private String collectCount;
		//编辑时是否选中
		private boolean selected;

		public String getGoodsId() {
			return goodsId;
		}
		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}
		/**
		 * Returns the nested GoodsDetailRes, a full response type reused here as the goods
		 * payload; its goodsImages list starts empty rather than null.
		 */
		public GoodsDetailRes getGoodsInfo() {
			return goodsInfo;
		}
		public void setGoodsInfo(GoodsDetailRes goodsInfo) {
			this.goodsInfo = goodsInfo;
		}
		public String getCollectCount() {
			return collectCount;
		}
		public void setCollectCount(String collectCount) {
			this.collectCount = collectCount;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
