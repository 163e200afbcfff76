/*
 * The outer response adds no fields of its own. It only groups the nested MessageNotify record,
 * which summarises one message category with its latest content and time, its unread count and an
 * icon.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 消息分类列表 - 响应实体
 */
public class MessagePageListResponse extends HttpBaseResponse {

	/**
	 * 消息分类
	 */
	public static class MessageNotify implements Serializable {
		private static final long serialVersionUID = 1L;

		//标题
		private String title;
		//最新一条内容
		private String content;
		//最新一条时间
		private long timeStamp;
		//未读数量
		private int count;
		//图标资源
		private int icon;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(long timeStamp) {
			this.timeStamp = timeStamp;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getIcon() {
			return icon;
		}

		/**
		 * The icon is a plain int, and this class never resolves it to an image.
		 */
		public void setIcon(int icon) {
			this.icon = icon;
		}
	}
}
