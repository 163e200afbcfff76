/*
 * Holds a shop's profile reply: name, icon, main category and customer-service phone, on top of
 * HttpBaseResponse's fields. Each value is kept as the String received, including the phone
 * number.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 店铺信息 - 响应实体
 * 
 */
public class Shop extends HttpBaseResponse {
	//店铺名称
	private String name;
	//店铺图标
	private String image;
	//主营类目
	private String categoryName;
	//客服电话
	private String customerServiceTel;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCustomerServiceTel() {
		return customerServiceTel;
	}
	public void setCustomerServiceTel(String customerServiceTel) {
		this.customerServiceTel = customerServiceTel;
	}
	
}
