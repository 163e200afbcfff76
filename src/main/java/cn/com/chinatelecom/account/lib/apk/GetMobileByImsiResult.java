/*
 * Reply to a mobile-by-IMSI lookup, filled from a JSON object through the typed getters inherited
 * from BaseJsonParser.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class GetMobileByImsiResult extends BaseJsonParser implements
        Serializable {
	private static final long serialVersionUID = -5047174361015697807L;

	/** 结果码 */
    public int result; 
    
    /** 返回描述 */
    public String msg; 
    
    /** 手机号 */
    public String mdn; 
    
    /** 最后更新时间  */
    public String lastUpdateTime;
    
    /** 明文手机号 */
    public String mobile; 
    
    /**
     * Each call overwrites all five fields, reading them by keys that match their names. Absent
     * keys produce whatever the inherited getters return for them.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        this.msg = getJsonString(jsonObject, "msg");
        this.result = getJsonInt(jsonObject, "result");
        this.mdn = getJsonString(jsonObject, "mdn");
        this.lastUpdateTime = getJsonString(jsonObject, "lastUpdateTime");
        this.mobile = getJsonString(jsonObject, "mobile");
    }

}
