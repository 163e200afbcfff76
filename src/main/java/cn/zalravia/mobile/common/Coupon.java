/*
 * Describes one coupon: its kind codes, spending threshold and value as text, its code, its start
 * and validity dates as text, a coupon type id, the shop it belongs to and whether it is selected.
 * It extends HttpBaseResponse even though it stands for a single item. All members are plain
 * accessors with no checks.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 优惠券 - 响应实体
 * 
 */
public class Coupon extends HttpBaseResponse {
	
	/**
	 * couponAttr, usePlatform and useScope are int codes that default to 0; this class gives none
	 * of their values a meaning.
	 */
	private int couponAttr;
	private int usePlatform;
	private int useScope;
	private String orderId;
	/**
	 * Amounts and dates are display strings, so comparing them, for example a threshold of
	 * "100.00" against an order total, needs parsing first.
	 */
	private String needMoneyStr;
	private String couponMoneyStr;
	private String couponCode;
	private String validDateStr;
	private String startDateStr;
	/**
	 * isSelect starts false; because its accessors are isSelect and setSelect, JavaBeans naming
	 * exposes it as the property select.
	 */
	private boolean isSelect = false;
	/**
	 * coupontypeId is a long that defaults to 0, unlike the string ids elsewhere in this class.
	 */
	private long coupontypeId;
	private String shopId;
	private String shopName;
	private String couponName;
	
	
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public int getCouponAttr() {
		return couponAttr;
	}
	public void setCouponAttr(int couponAttr) {
		this.couponAttr = couponAttr;
	}
	public int getUsePlatform() {
		return usePlatform;
	}
	public void setUsePlatform(int usePlatform) {
		this.usePlatform = usePlatform;
	}
	public int getUseScope() {
		return useScope;
	}
	public void setUseScope(int useScope) {
		this.useScope = useScope;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getNeedMoneyStr() {
		return needMoneyStr;
	}
	public void setNeedMoneyStr(String needMoneyStr) {
		this.needMoneyStr = needMoneyStr;
	}
	public String getCouponMoneyStr() {
		return couponMoneyStr;
	}
	public void setCouponMoneyStr(String couponMoneyStr) {
		this.couponMoneyStr = couponMoneyStr;
	}
	public String getValidDateStr() {
		return validDateStr;
	}
	public void setValidDateStr(String validDateStr) {
		this.validDateStr = validDateStr;
	}
	public String getStartDateStr() {
		return startDateStr;
	}
	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public long getCoupontypeId() {
		return coupontypeId;
	}
	public void setCoupontypeId(long coupontypeId) {
		this.coupontypeId = coupontypeId;
	}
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
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	
	
	
	
}
