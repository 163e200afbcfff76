/*
 * Response listing the categories a coupon may be used in, each a CouponScope with an id and a
 * name; the ArrayList field starts null. CouponScope is a static nested Serializable class, so
 * entries can be created and serialized without a response instance.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *
 * 优惠券使用范围 - 响应实体
 * 
 */
public class CouponScopeResponse extends HttpBaseResponse {
	//可用类目
	private ArrayList<CouponScope> couponScopeList;

	public ArrayList<CouponScope> getCouponScopeList() {
		return couponScopeList;
	}
	public void setCouponScopeList(ArrayList<CouponScope> couponScopeList) {
		this.couponScopeList = couponScopeList;
	}

	/**
	 * 可用类目
	 */
	public static class CouponScope implements Serializable {
		private static final long serialVersionUID = 1L;

		//类目ID
		private String categoryId;
		//类目名称
		private String categoryName;

		public String getCategoryId() {
			return categoryId;
		}
		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}
		public String getCategoryName() {
			return categoryName;
		}
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
	}
}
