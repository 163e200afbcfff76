/*
 * Holds a shop's goods categories as a tree: each ShopCategoryData has an id, a name and its own
 * list of child categories, nested to any depth. The selected flag is client-side state. Code that
 * walks the tree has to treat a null subCategoryList, which is the default, as a leaf.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 店铺商品类目 - 响应实体
 * 
 */
public class ShopCategoryListResponse extends HttpBaseResponse {
	//店铺类目列表
	private ArrayList<ShopCategoryData> shopCategoryList;

	public ArrayList<ShopCategoryData> getShopCategoryList() {
		return shopCategoryList;
	}
	public void setShopCategoryList(ArrayList<ShopCategoryData> shopCategoryList) {
		this.shopCategoryList = shopCategoryList;
	}
	
	/**
	 * 店铺类目
	 */
	public static class ShopCategoryData {
		//类目ID
		private long id;
		//类目名称
		private String name;
		//子类目
		private ArrayList<ShopCategoryData> subCategoryList;
		//是否被选中（客户端状态）
		private boolean selected;
		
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
		public ArrayList<ShopCategoryData> getSubCategoryList() {
			return subCategoryList;
		}
		public void setSubCategoryList(ArrayList<ShopCategoryData> subCategoryList) {
			this.subCategoryList = subCategoryList;
		}
		public boolean isSelected() {
			return selected;
		}
		/**
		 * Changes only this node; its children keep their own flags.
		 */
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
	
}
