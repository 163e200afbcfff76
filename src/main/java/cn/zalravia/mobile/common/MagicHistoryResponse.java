/*
 * Returns historical price records, one Statistic per period, each with a period number, an
 * average price and a comparison value.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 获取历史价格
 *
 */
public class MagicHistoryResponse extends HttpBaseResponse {

	/**
	 * 历史价格记录
	 */
	private List<Statistic> statisticsRecords;

	public List<Statistic> getStatisticsRecords() {
		return statisticsRecords;
	}

	public void setStatisticsRecords(List<Statistic> statisticsRecords) {
		this.statisticsRecords = statisticsRecords;
	}

	/**
	 * 历史价格实体
	 */

	public class Statistic {

		private int part;// 周

		private float average;// 平均价格

		/**
		 * contrast is a double that defaults to 0 while average is a float; Statistic is
		 * non-static, so each one needs an enclosing response instance.
		 */
		private double contrast = 0;// 同比

		public int getPart() {
			return part;
		}

		public void setPart(int part) {
			this.part = part;
		}

		public float getAverage() {
			return average;
		}

		public void setAverage(float average) {
			this.average = average;
		}

		public double getContrast() {
			return contrast;
		}

		public void setContrast(double contrast) {
			this.contrast = contrast;
		}

	}
}
