/*
 * Carries the figures shown when an order is confirmed and a delivery address is chosen: unit
 * price, total goods price, quantity, coupon amount, discount, freight, the tax display and the
 * payable total, plus details for store pickup and the activity. Amounts are held as strings and
 * the class does no arithmetic, so each total arrives already computed and formatted. Setters
 * store values as given, with no checks.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 确认订单，选择收货地址
 * 
 */
public class ChooseDeliveryAddressResponse extends HttpBaseResponse {
	//商品总金额
	private String goodsSumPrice;
	//商品单价
	private String goodsPrice;
	//商品数量
	private int buyNum;
	//优惠券金额
	private String couponMoney = "0.00";
	//商品实付金额
	private String payPrice;
	//秒杀唯一id
	private String seckillToken;
	//商品现价
	private String goodsPriceNew;
	//降价金额
	private String sumDiscountMoney;
	//商品折后金额
	private String goodsSumPriceNew;
	//活动名称
	private String activityName;
	
	//赠品图片
	private String goodsImagePath;
	//是否可以选择自提
	private boolean canStoreTake;
	//门店地址
	private String storeAddress;
	
	//税费标志
	private int stariffType;
	//税费显示
	private String tariffFeeShow;
	//商品运费
	private String freight;
	//订单总额+税额
	private String totalPrice;
	/**
	 * Freight is kept apart from totalPrice, and nothing here adds it into the total, so whoever
	 * fills this object must keep the two consistent.
	 */
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}	
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getGoodsSumPrice() {
		return goodsSumPrice;
	}
	public void setGoodsSumPrice(String goodsSumPrice) {
		this.goodsSumPrice = goodsSumPrice;
	}
	/**
	 * buyNum is an int while the prices are strings, and nothing ties them together: a buyNum of 2
	 * with a goodsPrice of "10.00" does not force goodsSumPrice to be "20.00".
	 */
	public int getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	/**
	 * Returns "0.00" until setCouponMoney is called, so a response with no coupon still has an
	 * amount to show; passing null to the setter replaces that default with null.
	 */
	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getSeckillToken() {
		return seckillToken;
	}
	public void setSeckillToken(String seckillToken) {
		this.seckillToken = seckillToken;
	}
	public String getGoodsPriceNew() {
		return goodsPriceNew;
	}
	public void setGoodsPriceNew(String goodsPriceNew) {
		this.goodsPriceNew = goodsPriceNew;
	}
	public String getSumDiscountMoney() {
		return sumDiscountMoney;
	}
	public void setSumDiscountMoney(String sumDiscountMoney) {
		this.sumDiscountMoney = sumDiscountMoney;
	}
	public String getGoodsSumPriceNew() {
		return goodsSumPriceNew;
	}
	public void setGoodsSumPriceNew(String goodsSumPriceNew) {
		this.goodsSumPriceNew = goodsSumPriceNew;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getGoodsImagePath() {
		return goodsImagePath;
	}
	public void setGoodsImagePath(String goodsImagePath) {
		this.goodsImagePath = goodsImagePath;
	}
	/**
	 * canStoreTake defaults to false, so store pickup stays off unless it is set to true.
	 */
	public boolean isCanStoreTake() {
		return canStoreTake;
	}
	public void setCanStoreTake(boolean canStoreTake) {
		this.canStoreTake = canStoreTake;
	}
	public String getStoreAddress() {
		return storeAddress;
	}
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}
	/**
	 * stariffType is a bare int flag that defaults to 0, and this class defines none of its codes.
	 */
	public int getStariffType() {
		return stariffType;
	}
	public void setStariffType(int stariffType) {
		this.stariffType = stariffType;
	}
	public String getTariffFeeShow() {
		return tariffFeeShow;
	}
	public void setTariffFeeShow(String tariffFeeShow) {
		this.tariffFeeShow = tariffFeeShow;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
}
