/*
 * Base for parsers that fill an object from a server JSON reply in parse(), with helpers that read
 * one key as a String, int or long.
 */
package cn.com.chinatelecom.account.lib.apk;

import org.json.JSONObject;

/**
 * 服务器 JSON 应答的解析基类: 缺少的或为 null 的字段读作 null / 0.
 */
public abstract class BaseJsonParser {

    public abstract void parse(JSONObject jsonObject);

    protected String getJsonString(JSONObject jsonObject, String key) {
        // isNull is true both for an absent key and for JSON null, so either case gives null
        // rather than an empty string from optString.
        if (jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key);
    }

    protected int getJsonInt(JSONObject jsonObject, String key) {
        return jsonObject.optInt(key);
    }

    protected long getJsonLong(JSONObject jsonObject, String key) {
        return jsonObject.optLong(key);
    }

}
