/*
 * Describes one shop in the shop search results, as listed in SearchListShopRes.Result.data. The
 * id is a long here, while ShopInfo keeps shopId as a String, so matching the two needs a
 * conversion. Per its field note, sellCount holds the number of users who collected the shop.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 店铺搜索结果中的店铺
 * 
 */
public class ShopInfoData {
	//店铺ID
	private long id;
	//店铺名称
	private String name;
	//店铺LOGO
	private String logoUrl;
	//主营类目
	private String categoryName;
	//收藏人数
	private int sellCount;
	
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
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public int getSellCount() {
		return sellCount;
	}
	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}
	
}
