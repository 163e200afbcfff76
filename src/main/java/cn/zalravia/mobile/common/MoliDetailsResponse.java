/*
 * Response holding skin-measurement history as two ordered lists of averages, one from before skin
 * care and one from after. Each entry is an AvgRecord of a value and a sample count.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 魔力检测历史 - 响应实体
 */
public class MoliDetailsResponse extends HttpBaseResponse {

	//护肤前检测平均值记录，按时间先后
	private ArrayList<AvgRecord> beforeAvgRecords;
	//护肤后检测平均值记录，按时间先后
	private ArrayList<AvgRecord> afterAvgRecords;

	public ArrayList<AvgRecord> getBeforeAvgRecords() {
		return beforeAvgRecords;
	}

	/**
	 * The fields and accessors use the concrete ArrayList type, so callers must pass an ArrayList,
	 * not just any List.
	 */
	public void setBeforeAvgRecords(ArrayList<AvgRecord> beforeAvgRecords) {
		this.beforeAvgRecords = beforeAvgRecords;
	}

	public ArrayList<AvgRecord> getAfterAvgRecords() {
		return afterAvgRecords;
	}

	public void setAfterAvgRecords(ArrayList<AvgRecord> afterAvgRecords) {
		this.afterAvgRecords = afterAvgRecords;
	}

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

		/**
		 * The average is text while count is an int, and nothing here parses or recomputes it.
		 */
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
