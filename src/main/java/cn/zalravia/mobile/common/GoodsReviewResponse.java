/*
 * Response for paged goods reviews. The inherited code and message report success, totalPage tells
 * how many pages exist, and goodsReviewList holds the reviews as nested GoodsReviewEntity records.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论列表 - 响应实体
 */
public class GoodsReviewResponse extends HttpBaseResponse {
	//总页数
	private int totalPage;
	//评论列表
	private List<GoodsReviewEntity> goodsReviewList;

	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * Reads 0 if it was never set, since int fields default to 0.
	 */
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<GoodsReviewEntity> getGoodsReviewList() {
		return goodsReviewList;
	}

	public void setGoodsReviewList(List<GoodsReviewEntity> goodsReviewList) {
		this.goodsReviewList = goodsReviewList;
	}

	/**
	 * 商品评论
	 */
	public static class GoodsReviewEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		//评论人昵称
		private String userNick;
		//评分
		private int reviewScore;
		//评论内容
		private String reviewContent;

		public String getUserNick() {
			return userNick;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}

		public int getReviewScore() {
			return reviewScore;
		}

		/**
		 * No range is enforced, so any int is stored and returned as given.
		 */
		public void setReviewScore(int reviewScore) {
			this.reviewScore = reviewScore;
		}

		public String getReviewContent() {
			return reviewContent;
		}

		public void setReviewContent(String reviewContent) {
			this.reviewContent = reviewContent;
		}
	}
}
