/*
 * Maps a user-profile JSON reply onto flat public fields through the inherited typed getters, one
 * key per field. userId is read as a long, and gender, status, userType and result as ints; all
 * other fields are strings.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class QueryUserInfoResult extends BaseJsonParser implements
        Serializable {
    private static final long serialVersionUID = -8379372767155393364L;

    public long userId; // 用户ID
    public String userName;
    public String nickName;
    public String aliasName; // 账号别名
    public String productUid;
    public String zhUserName; 
    /**
     * emailList and mobileList are kept as single strings exactly as read, not split into items.
     */
    public String emailList; // Email列表
    public String emailName; // Email地址
    public String mobileList;
    public int gender;
    public String province; // 省份
    public String city; // 城市
    public String address; // 住址
    public String mail; // 邮箱地址
    public String qq; // QQ号码
    public String position; // 个人职位
    public String intro; // 个人介绍
    public String msg;
    public int result;

    public String birthday;
    public String pUserId;
    public int status;
    public int userType;
    public String userIconUrl;
    public String userIconUrl2;
    public String userIconUrl3;
    public String mobileName;

    /**
     * Every field is overwritten on each call, so reusing an instance leaves nothing from an
     * earlier reply except what the getters return for absent keys.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        // getJsonLong keeps ids beyond int range, while pUserId below is read as a string.
        this.userId = getJsonLong(jsonObject, "userId");
        this.userName = getJsonString(jsonObject, "userName");
        this.nickName = getJsonString(jsonObject, "nickName");
        this.aliasName = getJsonString(jsonObject, "aliasName");
        this.productUid = getJsonString(jsonObject, "productUid");
        this.zhUserName= getJsonString(jsonObject, "zhUserName");
        this.emailList = getJsonString(jsonObject, "emailList");

        this.emailName = getJsonString(jsonObject, "emailName");
        this.mobileList = getJsonString(jsonObject, "mobileList");
        this.gender = getJsonInt(jsonObject, "gender");
        this.province = getJsonString(jsonObject, "province");
        this.city = getJsonString(jsonObject, "city");
        this.address = getJsonString(jsonObject, "address");

        this.mail = getJsonString(jsonObject, "mail");
        this.qq = getJsonString(jsonObject, "qq");
        this.position = getJsonString(jsonObject, "position");
        this.intro = getJsonString(jsonObject, "intro");
        this.msg = getJsonString(jsonObject, "msg");
        this.result = getJsonInt(jsonObject, "result");

        this.birthday = getJsonString(jsonObject, "birthday");
        this.pUserId = getJsonString(jsonObject, "pUserId");
        this.status = getJsonInt(jsonObject, "status");
        this.userType = getJsonInt(jsonObject, "userType");
        this.userIconUrl = getJsonString(jsonObject, "userIconUrl");
        this.userIconUrl2 = getJsonString(jsonObject, "userIconUrl2");
        this.userIconUrl3 = getJsonString(jsonObject, "userIconUrl3");
        // The key read here is spelled moblieName, unlike the field; editing that string changes
        // which reply field fills mobileName.
        this.mobileName = getJsonString(jsonObject, "moblieName");
    }
}
