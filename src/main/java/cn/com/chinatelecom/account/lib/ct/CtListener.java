package cn.com.chinatelecom.account.lib.ct;

import org.json.JSONObject;

/**
 * 接收 WebViewActivity 页面返回的结果 (result, msg, ...).
 */
public interface CtListener {
    abstract void callBack(JSONObject jsonObject);
}
