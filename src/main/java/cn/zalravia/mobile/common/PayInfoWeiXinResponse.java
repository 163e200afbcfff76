/*
 * Parameters returned by the server for starting a WeChat Pay payment: prepay id, nonce, timestamp
 * and signature, all held as strings.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 微信支付信息 - 响应实体
 * 
 */
public class PayInfoWeiXinResponse extends HttpBaseResponse {
	//预支付交易会话ID
	private String preparePayId;
	//随机字符串
	private String noncestr;
	//时间戳
	private String timestamp;
	//签名
	private String sign;
	
	public String getPreparePayId() {
		return preparePayId;
	}
	public void setPreparePayId(String preparePayId) {
		this.preparePayId = preparePayId;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getSign() {
		return sign;
	}
	/**
	 * The signature is held as received, and this class neither builds nor verifies it.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
