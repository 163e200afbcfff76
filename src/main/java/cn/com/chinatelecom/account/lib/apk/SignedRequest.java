package cn.com.chinatelecom.account.lib.apk;

import cn.com.chinatelecom.account.util.CryptoUtil;

/**
 * 带签名的请求: 由 appId 与 appSecret (key) 对 parasMap 加密并签名.
 */
public class SignedRequest extends HttpRequestParam {

    public void signParas() {
        paras = CryptoUtil.buildParas(parasMap, key);
        sign = CryptoUtil.buildSign(appId, clientType, format, version, paras, key);
    }

}
