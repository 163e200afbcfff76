/*
 * Describes one SKU property, such as colour or size, with the values a buyer can pick listed as
 * SkuValues entries. The value list stays null until set.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 商品规格属性（如颜色、尺码）及其可选值
 * 
 */
public class SkuProperty {
	//属性名称
	private String propertyName;
	//属性可选值
	private ArrayList<SkuValues> listSkuValues;
	
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public ArrayList<SkuValues> getListSkuValues() {
		return listSkuValues;
	}
	public void setListSkuValues(ArrayList<SkuValues> listSkuValues) {
		this.listSkuValues = listSkuValues;
	}
	
}
