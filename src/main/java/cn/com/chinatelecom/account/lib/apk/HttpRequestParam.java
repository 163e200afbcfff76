/*
 * Builds the form fields for a signed HTTP request. parasMap is encoded with key into paras, and a
 * sign is then computed over appId, clientType, format, version and paras.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.util.HashMap;
import java.util.Map;

import cn.com.chinatelecom.account.util.Constants;
import cn.com.chinatelecom.account.util.CryptoUtil;

public class HttpRequestParam {
    public String key;
    public String appId;
    public Map parasMap = new HashMap();
    public String paras;
    /**
     * These defaults are posted unless overwritten, and all three feed the sign.
     */
    public String clientType = "30020";
    public String format = "json";
    public String version = "v1.3";
    public String sign;
    public String accessToken;
    public String sdkVersion = Constants.SDK_VERSION;

    /**
     * Set parasMap, key and appId before calling. The method writes paras and sign back to the
     * fields, so calling it again after changing parasMap refreshes both. key and accessToken are
     * never placed in the posted map.
     */
    public Map preparePostMap() {
        Map postMap = new HashMap();
        paras = CryptoUtil.buildParas(parasMap, key);
        // Signing must follow buildParas because the encoded paras is one of the signed inputs;
        // swapping the two lines would sign the previous or null paras.
        sign = CryptoUtil.buildSign(appId, clientType, format, version, paras,
                key);
        postMap.put("appId", appId);
        postMap.put("clientType", clientType);
        postMap.put("format", format);
        postMap.put("version", version);
        postMap.put("paras", paras);
        postMap.put("sign", sign);
        postMap.put("sdkVersion", sdkVersion);
        return postMap;
    }
    
}
