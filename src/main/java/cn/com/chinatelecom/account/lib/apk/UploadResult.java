/*
 * Upload reply that parse fills from JSON, storing the msg key in errorDescription and result as
 * an int via the inherited getters.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class UploadResult extends BaseJsonParser implements Serializable {

	private static final long serialVersionUID = -1263221037788014616L;
    
    public int result;
    public String errorDescription;

    @Override
    public void parse(JSONObject jsonObject) {
        this.errorDescription = getJsonString(jsonObject, "msg");
        this.result=getJsonInt(jsonObject, "result");

    }
}
