/*
 * Keeps the whole parsed JSON object for callers to read; parse stores the reference rather than
 * copying fields.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class HttpRequestResponseResult extends BaseJsonParser implements
        Serializable {
    public JSONObject jsonResult;

    @Override
    public void parse(JSONObject jsonObject) {
        this.jsonResult = jsonObject;
    }

}
