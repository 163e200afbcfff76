/*
 * Response for the courier dictionary: a version string plus a list of LogisticsCache entries. The
 * class only stores them and does no version comparison.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 物流公司字典 - 响应实体
 */
public class LoggisticsDictResponse extends HttpBaseResponse {
	//字典版本
	private String version;
	//物流公司列表
	private List<LogisticsCache> expressDict;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<LogisticsCache> getExpressDict() {
		return expressDict;
	}

	public void setExpressDict(List<LogisticsCache> expressDict) {
		this.expressDict = expressDict;
	}
}
