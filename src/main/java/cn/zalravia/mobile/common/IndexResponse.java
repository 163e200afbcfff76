/*
 * Home-page layout response built as a two-level tree: data holds LayoutResponse blocks, and each
 * block holds SubLayoutResponse items. Both nested types extend HttpBaseResponse, so every block
 * and item also carries its own code, message and isSuccess, separate from the outer response. The
 * classes only store and return values, so a null list or an unknown type is passed on as is to
 * whatever renders them.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 首页布局 - 响应实体
 */
public class IndexResponse extends HttpBaseResponse {
	//布局列表
	private List<LayoutResponse> data;

	public List<LayoutResponse> getData() {
		return data;
	}

	public void setData(List<LayoutResponse> data) {
		this.data = data;
	}

	/**
	 * 布局
	 */
	public static class LayoutResponse extends HttpBaseResponse {
		/**
		 * Java serialization compares this value on read, so changing it breaks previously
		 * serialized blocks.
		 */
		private static final long serialVersionUID = 1L;

		//布局类型
		private int stateType;
		//展示类型，0：网格
		private String type;
		//标题
		private String title;
		//副标题
		private String subtitle;
		//图片
		private String image;
		//链接
		private String link;
		//布局项
		private List<SubLayoutResponse> items;

		public int getStateType() {
			return stateType;
		}

		public void setStateType(int stateType) {
			this.stateType = stateType;
		}

		/**
		 * The display type is text, so "0" must be compared as a string, not as a number.
		 */
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public List<SubLayoutResponse> getItems() {
			return items;
		}

		/**
		 * The list reference is kept as given and may be null or empty.
		 */
		public void setItems(List<SubLayoutResponse> items) {
			this.items = items;
		}
	}

	/**
	 * 布局项
	 */
	public static class SubLayoutResponse extends HttpBaseResponse {
		private static final long serialVersionUID = 1L;

		//跳转类型
		private String type;
		//目标id
		private String id;
		//标题
		private String title;
		//副标题
		private String subtitle;
		//图片
		private String image;
		//链接
		private String link;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * The target id is held as text, unlike the long id of GoodsInfo.
		 */
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}
}
