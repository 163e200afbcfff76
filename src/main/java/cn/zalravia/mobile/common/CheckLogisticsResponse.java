/*
 * Response for viewing shipment tracking: a list of ExpressDetail entries, each pairing a time
 * string with a description text. The nested entry class is static and Serializable, so entries
 * can be built and serialized without an enclosing response, and the list stays null until set.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *
 * 查看物流 - 响应实体
 * 
 */
public class CheckLogisticsResponse extends HttpBaseResponse {
	//物流跟踪记录
	private ArrayList<ExpressDetail> expressDetails;

	public ArrayList<ExpressDetail> getExpressDetails() {
		return expressDetails;
	}
	public void setExpressDetails(ArrayList<ExpressDetail> expressDetails) {
		this.expressDetails = expressDetails;
	}

	/**
	 * 一条物流跟踪记录
	 */
	public static class ExpressDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		//时间
		private String ftime;
		//内容
		private String context;

		public String getFtime() {
			return ftime;
		}
		public void setFtime(String ftime) {
			this.ftime = ftime;
		}
		public String getContext() {
			return context;
		}
		public void setContext(String context) {
			this.context = context;
		}
	}
}
