/*
 * Checks that the five order keys needed to launch the payment plugin are present and non-empty,
 * answering "00&" plus the ORDERSEQ value, or "01&" plus the first missing key.
 */
package cn.zalravia.mobile.util;

import java.util.Hashtable;

/**
 * 翼支付插件的订单参数检查，结果写成“结果码&说明”：
 * 00&订单号 表示参数齐全，可以调起支付插件；01&参数名 表示缺少该参数
 */
public class PayResultFormatter {

	/** 调起支付插件必需的订单参数：商户代码、订单流水号、通信请求流水号、订单金额、mac */
	static final String[] REQUIRED_KEYS = { "MERCHANTID", "ORDERSEQ", "ORDERREQTRANSEQ", "ORDERAMOUNT", "MAC" };

	public static String format(Hashtable params) {
		for (String key : REQUIRED_KEYS) {
			Object value = params.get(key);
			// Keys are checked in array order, so only the first missing one is reported.
			if (value == null || value.toString().length() == 0) {
				return "01&" + key;
			}
		}
		return "00&" + params.get("ORDERSEQ");
	}
}
