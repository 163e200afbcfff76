package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 魔力检测历史 - 响应实体
 */
public class MoliDetailsResponse extends HttpBaseResponse {

	/**
	 * 检测平均值记录
	 */
	public static class AvgRecord implements Serializable {
		private static final long serialVersionUID = 1L;

		//检测值
		private String data;
		//检测次数
		private int count;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
