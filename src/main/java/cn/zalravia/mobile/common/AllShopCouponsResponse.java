/*
 * Coupon-center response that adds a list of ShopCoupons to HttpBaseResponse. Each ShopCoupons
 * carries shop details, its CouponEntity list and a show flag. show has a setter, so it can be
 * toggled after parsing to expand or collapse that shop's coupons.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 领券中心：各店铺可领的优惠券 - 响应实体
 * 
 */
public class AllShopCouponsResponse extends HttpBaseResponse {
	//店铺优惠券列表
	private List<ShopCoupons> shopCouponList;

	/**
	 * Returns the list object itself, not a copy.
	 */
	public List<ShopCoupons> getShopCouponList() {
		return shopCouponList;
	}
	public void setShopCouponList(List<ShopCoupons> shopCouponList) {
		this.shopCouponList = shopCouponList;
	}

	/**
	 * 一个店铺的优惠券
	 */
	public static class ShopCoupons implements Serializable {
		/**
		 * ShopCoupons is Serializable, so its fields, including the coupon list, must be
		 * serializable too.
		 */
		private static final long serialVersionUID = 1L;

		//店铺ID
		private String shopId;
		//店铺名称
		private String shopName;
		//店铺logo
		private String shopLogo;
		//主营类目
		private String categoryName;
		//优惠券列表
		private List<CouponEntity> couponTypeList;
		//是否展开全部优惠券
		private boolean show;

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
		public String getCategoryName() {
			return categoryName;
		}
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		/**
		 * The coupon entries are CouponEntity objects.
		 */
		public List<CouponEntity> getCouponTypeList() {
			return couponTypeList;
		}
		public void setCouponTypeList(List<CouponEntity> couponTypeList) {
			this.couponTypeList = couponTypeList;
		}
		/**
		 * show is false unless it is set.
		 */
		public boolean isShow() {
			return show;
		}
		public void setShow(boolean show) {
			this.show = show;
		}
	}
}
