/*
 * Routes a payment request to one of four SDK-backed channels by comparing the request's bankId
 * with channel ids read from configuration. Each channel first checks the configured required
 * fields. It then calls bankSelect, which sends the request as an HTTP GET, parses the key=value
 * reply, maps error codes to configured messages, verifies an MD5 signature and returns the tn
 * field. Each channel parses tn as JSON and passes its fields to its SDK, and any failure is
 * rethrown as BestToneException. getPayOrgList separately fetches a comma-separated list from
 * another configured URL.
 */
package com.solvilor.netpay.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.solvilor.netpay.business.exception.BestToneException;
import com.solvilor.netpay.util.HttpUtil;
import com.solvilor.netpay.util.MD5Util;
import com.solvilor.netpay.util.PayUtil;
import com.paysdk.bestpay.BestpayPlugin;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.common.lang.text.StringChecks;
import org.json.JSONObject;

/**
 * 统一支付调用
 */
public class BestTonePay {

	/**
	 * Obtained from the application context; supplies every URL, field list, error map and key
	 * used here, and does all logging.
	 */
	private PayUtil pUtil;

	private Activity activity;

	/**
	 * Read only by alipay, which opens this activity with the returned result string.
	 */
	private Class<? extends Activity> resultActivity;

	/**
	 * @param resultActivity {@link Class}  银联支付和微信支付不需要该参数
	 */
	public BestTonePay(Activity activity, Class<? extends Activity> resultActivity) throws Exception {
		this.activity = activity;
		this.resultActivity = resultActivity;
		this.pUtil = PayUtil.getInstance(activity.getApplicationContext());
	}

	/**
	 * 发起支付
	 * 
	 * @param payInfo
	 *            支付信息
	 */
	public void pay(Map<String, String> payInfo) throws BestToneException {
		String bankId = payInfo.get("bankId");

		// A null bankId matches nothing because it is only the argument of equals; a bankId
		// matching no configured id returns without paying or throwing.
		if (pUtil.getPropStr("yinlian")
				.equals(bankId)) {
			uppay(payInfo);
		}
		if (pUtil.getPropStr("zhifubao").equals(bankId)) {
			alipay(payInfo);
		}
		if (pUtil.getPropStr("yizhifu")
				.equals(bankId)) {
			bestpay(payInfo);
		}
		if (pUtil.getPropStr("weixin").equals(bankId)) {
			wxplay(payInfo);
		}
	}

	/**
	 * 银联支付
	 * 
	 * @param payInfo
	 *            支付信息
	 */
	private void uppay(Map<String, String> payInfo) throws BestToneException {
		try {
			// 校验字段
			vaildate(payInfo);
			// 银行选择
			String respXml = bankSelect(payInfo);

			// The value bankSelect returns is itself JSON text, so the transaction number is read
			// from its own "tn" key.
			JSONObject json = new JSONObject(respXml);

			String tn = json.getString("tn");

			// 选择服务器
			String mode = pUtil.getPropStr("yinlianMode");

			// 调用银联支付
			UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null,
					null, tn, mode);
		} catch (Exception e) {
			e.printStackTrace();
			// Missing JSON keys, validation errors and HTTP errors all end here, logged and
			// rethrown with the cause kept.
			throw new BestToneException("bestToneError", e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * 微信支付
	 * 
	 * @param payInfo
	 *            支付信息
	 */
	private void wxplay(Map<String, String> payInfo) throws BestToneException {
		try {
			// 校验字段
			vaildate(payInfo);
			// 银行选择
			String respStr = bankSelect(payInfo);

			JSONObject json = new JSONObject(respStr);
			IWXAPI api = WXAPIFactory.createWXAPI(this.activity.getApplicationContext(),
					null);
			
			String appId = json.getString("appId");

			// The app is registered with the appId taken from the server reply before any request
			// is sent.
			api.registerApp(appId);
			
			// All seven request fields come from the server JSON; any missing key throws before
			// sendReq is reached.
			PayReq req = new PayReq();
			req.appId = appId;
			req.partnerId = json.getString("partnerId");
			req.prepayId = json.getString("prepayId");
			req.packageValue = json.getString("packageValue");
			req.nonceStr = json.getString("nonceStr");
			req.timeStamp = json.getString("timeStamp");
			req.sign = json.getString("sign");

			// 调用微信支付
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BestToneException("bestToneError", e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 支付宝支付
	 * 
	 * @param payInfo
	 *            支付信息
	 */
	private String alipay(Map<String, String> payInfo) throws BestToneException {
		try {
			// 校验字段
			vaildate(payInfo);
			// 银行选择
			String respStr = bankSelect(payInfo);

			JSONObject json = new JSONObject(respStr);
			// 支付宝控件支付信息
			String[] orderInfoFields = pUtil.getPropArray("orderInfoFields");

			StringBuffer orderInfoStr = new StringBuffer();

			// Only configured fields present in the JSON are appended, in configured order, as
			// key="value"&; for fields [a,b] and JSON {a:1} this gives a="1"&.
			for (String of : orderInfoFields) {
				if (json.has(of)) {
					orderInfoStr.append(of).append("=").append("\"")
							.append(json.getString(of)).append("\"")
							.append("&");
				}
			}

			pUtil.log("支付宝控件参数");
			pUtil.log(orderInfoStr);

			// 构造PayTask 对象
			PayTask aliPay = new PayTask(
					activity);

			// If no field matched, str is empty and the substring below throws, which surfaces as
			// BestToneException.
			String str = orderInfoStr.toString();
			// 把缓冲区内字符删掉一位，即"&"
			String orderInfo = str.substring(0, str.length() - 1);

			// 调用支付宝支付
			String result = aliPay.pay(orderInfo);
			pUtil.log("支付宝返回字符串");
			pUtil.log(result);
			// 跳转到结果页面
			Intent intent = new Intent(this.activity.getBaseContext(),
					this.resultActivity);
			intent.putExtra("alipayResult", result);
			activity.startActivity(intent);
			// The calling activity is finished after the result activity starts, so back
			// navigation does not return to it.
			activity.finish();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BestToneException("bestToneError", e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 翼支付
	 * 
	 * @param payInfo
	 *            支付信息
	 */
	private void bestpay(Map<String, String> payInfo) throws BestToneException {
		try {
			// 校验字段
			vaildate(payInfo);
			// 银行选择
			String tn = bankSelect(payInfo);
			pUtil.log("翼支付返回的TN:");
			pUtil.log(tn);

			JSONObject json = new JSONObject(tn);
			// 翼支付控件支付信息

			Hashtable<String, String> params = new Hashtable<String, String>();

			params.put("MERCHANTID", json.getString("MERCHANTID")); // 商户在翼支付平台的商户号
			// Hashtable rejects null values, so optional fields are sent as empty strings instead.
			params.put("SUBMERCHANTID", ""); // 子商户号
			params.put("MERCHANTPWD", json.getString("MERCHANTPWD")); // 商户密码
			params.put("ORDERSEQ", json.getString("ORDERSEQ")); // 商户订单号
			params.put("ORDERREQTRANSEQ", json.getString("ORDERREQTRANSEQ")); // 订单请求流水号
			params.put("ORDERTIME", json.getString("ORDERTIME")); // 订单生成时间
			params.put("ORDERVALIDITYTIME", ""); // 订单失效时间
			params.put("PRODUCTDESC", json.getString("PRODUCTDESC")); // 商品信息
			params.put("CUSTOMERID", ""); // 用户在下单商户的标识
			params.put("ORDERAMOUNT", json.getString("ORDERAMOUNT")); // 订单金额
			params.put("PRODUCTAMOUNT", json.getString("PRODUCTAMOUNT")); // 商品金额
			params.put("ATTACHAMOUNT", json.getString("ATTACHAMOUNT")); // 附加金额
			params.put("CURTYPE", json.getString("CURTYPE")); // 币种
			params.put("BACKMERCHANTURL",
					json.getString("BACKMERCHANTURL")); // 后台接收支付结果通知地址
			params.put("ATTACH", ""); // 商户附加数据
			params.put("PRODUCTID", ""); // 商品类别码
			params.put("USERIP", ""); // 用户下单IP
			params.put("DIVDETAILS", ""); // 分账信息
			params.put("ACCOUNTID", ""); // 翼支付账户号
			params.put("BUSITYPE", json.getString("BUSITYPE")); // 业务类型
			// The MAC is upper-cased before it is handed to the plugin.
			params.put("MAC", json.getString("MAC").toUpperCase()); // MAC

			// Gives the current thread a message loop for the plugin; loop() blocks until that
			// looper quits, and prepare throws if the thread already has a looper, which is
			// rethrown as BestToneException.
			Looper.prepare();
			// 调用翼支付
			BestpayPlugin.pay(activity, params);
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BestToneException("bestToneError", e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 支付信息校验
	 */
	private void vaildate(Map<String, String> reqParam) throws Exception {
		// An empty map is rejected first; then each configured field whose value is null or empty
		// throws with that field's name.
		String[] notNullFields = pUtil.getPropArray("notNullFields");
		if (reqParam.isEmpty()) {
			throw new Exception("请求参数不允许为空");
		}
		for (String nnf : notNullFields) {
			if (StringChecks.isEmpty(reqParam.get(nnf)))
				throw new Exception(nnf + "为必填参数，不允许为空");
		}
	}

	public String[] getPayOrgList(String partnerID, String paymentType)
			throws Exception {
		// Sends merchantId and bussId as query parameters; a reply "a,b" yields two entries, and
		// an empty reply throws.
		String url = pUtil.getPropStr("payOrgListUrl");
		HttpUtil hu = new HttpUtil();
		Map<String, String> reqParam = new HashMap<String, String>();
		reqParam.put("merchantId", partnerID);
		reqParam.put("bussId", paymentType);
		String respXml = hu.doGet(url, reqParam);
		if (StringChecks.isEmpty(respXml))
			throw new Exception("发生未知异常，<获取支付机构列表>未成功响应");
		String[] result = respXml.split(",");
		return result;
	}

	private String bankSelect(Map<String, String> reqParam) throws Exception {
		String bankSelectUrl = pUtil.getPropStr("bankSelectUrl");
		HttpUtil hu = new HttpUtil();
		String respXml = hu.doGet(bankSelectUrl, reqParam);
		if (StringChecks.isEmpty(respXml))
			throw new Exception("发生未知异常，<支付请求>未成功响应");
		// The reply is split on & and then on the first = only, so values may contain =, and a
		// pair without = gets an empty value; "a=1&tn=x=y&f" gives a "1", tn "x=y", f "".
		JSONObject json = new JSONObject();
		String[] strings = respXml.split("&");
		for (String str : strings) {
			String[] params = str.split("=", 2);
			String val = "";
			if (params.length > 1)
				val = params[1];
			json.put(params[0], val);
		}
		pUtil.log("================转换成JSON：================");
		pUtil.log(json);
		// respCode must be present, otherwise get throws; a code mapped to a non-empty message in
		// the configured errorReply map aborts with that message.
		String respCode = json.get("respCode").toString();

		String eMsg = pUtil.getPropMap("errorReply").get(respCode);
		if (StringChecks.isNotEmpty(eMsg)) {
			pUtil.log("响应错误:" + eMsg);
			throw new Exception(eMsg);
		}
		// 验证数字签名
		String[] responseSignFields = pUtil
				.getPropArray("responseSignFields");
		// The signature is recomputed from the reply's own fields and compared with its signValue,
		// so tn is returned only when they match exactly.
		String val = sign(pUtil.convertToMap(json), responseSignFields);

		String signValue = (String) json.get("signValue");
		if (!val.equals(signValue)) {
			throw new Exception("响应数据数字签名校验出错，交易非法");
		}

		String tn = json.getString("tn");
		pUtil.log("================TN字符串：================");
		pUtil.log(tn);
		return tn;
	}

	/**
	 * 生成数字签名
	 * 
	 * @param reqParam
	 *            待签名的参数
	 * @param fields
	 *            参与签名的字段
	 */
	private String sign(Map<String, String> reqParam, String[] fields)
			throws Exception {
		// Values are joined with "|" in field order, with a missing value treated as empty; for
		// fields [x,y] with x="1" and y missing the text is "1|" followed directly by dataKey. An
		// empty field list makes the trim below throw.
		StringBuffer sb = new StringBuffer();
		for (String f : fields) {
			String t = reqParam.get(f);
			t = (t == null ? "" : t);
			sb.append(t).append("|");
		}
		// 把末尾多余的"|"去掉
		String signStr = sb.substring(0, sb.length() - 1);
		// 在末尾加上dataKey
		String dataKey = pUtil.getPropStr("dataKey");
		signStr += dataKey;

		return sign(signStr);
	}

	/**
	 * The result is compared in bankSelect by exact string equality, so its letter case must match
	 * the case of signValue.
	 */
	private String sign(String src) throws Exception {
		// 签名原文含有dataKey，不写入日志
		MD5Util md5 = new MD5Util();
		String val = md5.encode(src);
		pUtil.log("============签名结果============");
		pUtil.log(val);
		return val;
	}
}
