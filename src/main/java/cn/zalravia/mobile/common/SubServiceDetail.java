/*
 * Holds the detail of one life sub-service: its texts, price ranges, an HTML rich-text body, a
 * picture and the list of parameters the order form needs. Prices arrive as display strings:
 * origFeeRange is the original range, feeRange carries its unit, feeRangePrefix goes in front of
 * it and feeDesc is a note. Each ParamsDef gives a keyword and, per its note, a type of text,
 * dropdown or date, so a form can pick an input widget for each entry.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 生活服务子服务详情 - 响应实体
 * 
 */
public class SubServiceDetail extends HttpBaseResponse {
	//服务名称
	private String serviceName;
	//服务描述
	private String serviceDesc;
	//原价区间
	private String origFeeRange;
	//价格区间（单位）
	private String feeRange;
	//价格前缀
	private String feeRangePrefix;
	//价格说明
	private String feeDesc;
	//图文详情（HTML）
	private String richText;
	//图片
	private String pic;
	//下单时需要填写的参数定义
	private ArrayList<ParamsDef> paramsDefList;
	
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceDesc() {
		return serviceDesc;
	}
	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}
	public String getOrigFeeRange() {
		return origFeeRange;
	}
	public void setOrigFeeRange(String origFeeRange) {
		this.origFeeRange = origFeeRange;
	}
	public String getFeeRange() {
		return feeRange;
	}
	public void setFeeRange(String feeRange) {
		this.feeRange = feeRange;
	}
	public String getFeeRangePrefix() {
		return feeRangePrefix;
	}
	public void setFeeRangePrefix(String feeRangePrefix) {
		this.feeRangePrefix = feeRangePrefix;
	}
	public String getFeeDesc() {
		return feeDesc;
	}
	public void setFeeDesc(String feeDesc) {
		this.feeDesc = feeDesc;
	}
	public String getRichText() {
		return richText;
	}
	public void setRichText(String richText) {
		this.richText = richText;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public ArrayList<ParamsDef> getParamsDefList() {
		return paramsDefList;
	}
	public void setParamsDefList(ArrayList<ParamsDef> paramsDefList) {
		this.paramsDefList = paramsDefList;
	}
	
	/**
	 * 下单参数定义
	 */
	public static class ParamsDef {
		//参数关键字
		private String keyword;
		//参数类型：text、dropdown、date
		private String type;
		
		public String getKeyword() {
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		public String getType() {
			return type;
		}
		/**
		 * Stores the type as given; a value other than text, dropdown or date is not rejected
		 * here.
		 */
		public void setType(String type) {
			this.type = type;
		}
	}
	
}
