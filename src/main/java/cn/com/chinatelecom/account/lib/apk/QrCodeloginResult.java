/*
 * QR-login reply filled from JSON through the inherited getters.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class QrCodeloginResult extends BaseJsonParser implements Serializable {
	private static final long serialVersionUID = -6078297861987614432L;
	
    /** 处理结果 */ 
    public int result;
    
    /** 错误描述*/ 
    public String errorDescription; 
    
    /**
     * The reply's msg key is stored in errorDescription, so field and key names differ here;
     * result is read as an int.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        
        this.errorDescription = getJsonString(jsonObject, "msg");
        this.result=getJsonInt(jsonObject, "result");
    }


}
