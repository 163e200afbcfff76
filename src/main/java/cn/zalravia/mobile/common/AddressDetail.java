/*
 * Serializable value object for one delivery address, with plain getters and setters and no
 * validation. Region codes are kept as strings beside a separate display name, and isDefault is a
 * raw int code.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 
 *
 * 收货地址详情
 * 
 */
public class AddressDetail implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after changes that keep the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	//地址ID
	private int id;
	//收货人
	private String receiverName;
	//手机号
	private String mobile;
	//省编码
	private String provinceId;
	//市编码
	private String cityId;
	//区/县编码
	private String areaId;
	//省市区名称
	private String cityName;
	//详细地址
	private String address;
	//邮编
	private String postcode;
	//地址别名
	private String tag;
	//是否默认地址：100-默认
	private int isDefault;

	/**
	 * The address id is an int, while the region ids below are strings.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	/**
	 * cityName is set on its own and is never derived here from the province, city or area codes.
	 */
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * There is no boolean accessor, so callers compare this code themselves; for example, 100
	 * marks the default address.
	 */
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
