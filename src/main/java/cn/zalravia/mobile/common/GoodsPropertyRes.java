/*
 * Returns SKU properties. The list starts empty rather than null, though setListSkuProperty can
 * still replace it with null.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询商品属性列表返回结果
 */
public class GoodsPropertyRes extends HttpBaseResponse{

	private List<SkuProperty> listSkuProperty = new ArrayList<>();

	public List<SkuProperty> getListSkuProperty() {
		return listSkuProperty;
	}

	public void setListSkuProperty(List<SkuProperty> listSkuProperty) {
		this.listSkuProperty = listSkuProperty;
	}
	
}
