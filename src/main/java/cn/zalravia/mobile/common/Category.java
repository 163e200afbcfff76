/*
 * Serializable category tree, where each node has its own children list of Category, a nested
 * LinkUrl of search conditions and a select flag. Being Serializable, the tree can travel in
 * Intent extras, and select can be changed after parsing to mark a chosen filter.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 商品分类（分类页、领券中心的筛选项）
 * 
 */
public class Category implements Serializable {
	/**
	 * Nested LinkUrl objects and children are serialized along with their parent.
	 */
	private static final long serialVersionUID = 1L;

	//分类ID
	private String id;
	//分类名称
	private String name;
	//分类图标
	private String appPic;
	//名称颜色，如#ff0000
	private String color;
	//子分类
	private List<Category> children;
	//点击后的搜索条件
	private LinkUrl linkUrl;
	//是否选中
	private boolean select;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAppPic() {
		return appPic;
	}
	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}
	/**
	 * The color is kept as text, and nothing here parses it.
	 */
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	/**
	 * Each child is a full Category, so this class places no limit on the tree's depth.
	 */
	public List<Category> getChildren() {
		return children;
	}
	public void setChildren(List<Category> children) {
		this.children = children;
	}
	public LinkUrl getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(LinkUrl linkUrl) {
		this.linkUrl = linkUrl;
	}
	/**
	 * select is false unless it is set.
	 */
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * 分类链接的搜索条件
	 */
	public static class LinkUrl implements Serializable {
		/**
		 * LinkUrl implements Serializable, so it is written out along with its Category.
		 */
		private static final long serialVersionUID = 1L;

		//类目ID
		private String categoryId;
		//关键字
		private String keywords;
		//标签
		private String tag;

		public String getCategoryId() {
			return categoryId;
		}
		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}
		public String getKeywords() {
			return keywords;
		}
		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}
		public String getTag() {
			return tag;
		}
		public void setTag(String tag) {
			this.tag = tag;
		}
	}
}
