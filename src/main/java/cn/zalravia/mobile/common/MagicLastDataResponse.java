/*
 * Response holding the latest skin measurement for each body part, as nested MagicLastData records
 * of part, value and date.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 魔力最新检测数据 - 响应实体
 */
public class MagicLastDataResponse extends HttpBaseResponse {
	//各部位最新数据
	private List<MagicLastData> records;

	public List<MagicLastData> getRecords() {
		return records;
	}

	public void setRecords(List<MagicLastData> records) {
		this.records = records;
	}

	/**
	 * 部位检测数据
	 */
	public static class MagicLastData implements Serializable {
		private static final long serialVersionUID = 1L;

		//部位，1-4
		private int part;
		//检测值
		private float data;
		//检测日期，yyyy-MM-dd
		private String time;

		public int getPart() {
			return part;
		}

		/**
		 * The 1 to 4 range is not enforced, and other values are stored unchanged.
		 */
		public void setPart(int part) {
			this.part = part;
		}

		public float getData() {
			return data;
		}

		public void setData(float data) {
			this.data = data;
		}

		public String getTime() {
			return time;
		}

		/**
		 * The date stays text and is never parsed here.
		 */
		public void setTime(String time) {
			this.time = time;
		}
	}
}
