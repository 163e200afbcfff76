/*
 * Response for recommended goods with paging. goodsList holds nested RecommendGoods entries and
 * pageCount gives the number of pages, while success comes from the inherited code.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐商品 - 响应实体
 */
public class HomeRecommendResponse extends HttpBaseResponse {
	//推荐商品列表
	private List<RecommendGoods> goodsList;
	//总页数
	private int pageCount;

	public List<RecommendGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<RecommendGoods> goodsList) {
		this.goodsList = goodsList;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * 推荐商品
	 */
	public static class RecommendGoods implements Serializable {
		/**
		 * Java serialization compares this value on read, so changing it breaks older serialized
		 * entries.
		 */
		private static final long serialVersionUID = 1L;

		//商品id
		private long id;
		//商品名称
		private String name;
		//价格
		private String price;
		//商品图片（商品详情页推荐）
		private String img1;
		//商品图片（首页推荐）
		private String imageImg1;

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

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		/**
		 * Each image getter returns only its own field, with no fallback. A page that reads img1
		 * sees null if only imageImg1 was filled.
		 */
		public String getImg1() {
			return img1;
		}

		public void setImg1(String img1) {
			this.img1 = img1;
		}

		public String getImageImg1() {
			return imageImg1;
		}

		public void setImageImg1(String imageImg1) {
			this.imageImg1 = imageImg1;
		}
	}
}
