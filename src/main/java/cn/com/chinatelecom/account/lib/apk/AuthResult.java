/*
 * Holds a login result and can render it as an org.json object, with the user details nested under
 * accountInfo. Both toJSONObject forms build the same shape; the no-argument form only supplies
 * the stored code and an empty msg.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthResult implements Serializable {
    private static final long serialVersionUID = -6002018112873139847L;

    public int result;
    public String errorDescription;
    public String accessToken;
    public String atExpiresIn;
    public int newAccount;
    public int loginType;
    public UserInfo accountInfo;

    /**
     * The stored result field is passed in as the code. msg is empty, while errorDescription is
     * still written under its own key.
     */
    public JSONObject toJSONObject() {
        return toJSONObject(result, "");
    }

    /**
     * The result argument overrides the field of the same name, which is not read here. org.json
     * drops a key whose value is put as null, so null string fields are simply absent from the
     * output.
     */
    public JSONObject toJSONObject(int result, String msg) {
        JSONObject jsonObject = new JSONObject();
        JSONObject subjsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("msg", msg);
            jsonObject.put("errorDescription", errorDescription);
            jsonObject.put("accessToken", accessToken);
            jsonObject.put("atExpiresIn", atExpiresIn);
            jsonObject.put("newAccount", newAccount);
            jsonObject.put("loginType", loginType);
            // With a null accountInfo the nested object stays empty but is still attached below,
            // so consumers see an accountInfo key either way.
            if (null != accountInfo) {
                subjsonObject.put("openId", accountInfo.openId);
                subjsonObject.put("userId", accountInfo.userId);
                subjsonObject.put("userName", accountInfo.userName);
                subjsonObject.put("aliasName", accountInfo.aliasName);
                subjsonObject.put("nickName", accountInfo.nickName);
                subjsonObject.put("userIconUrl", accountInfo.userIconUrl);
                subjsonObject.put("userType", accountInfo.userType);
                subjsonObject.put("status", accountInfo.status);
                subjsonObject
                        .put("emailName", accountInfo.emailName);
                subjsonObject
                        .put("mobileName", accountInfo.mobileName);
            }

            jsonObject.put("accountInfo", subjsonObject);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
