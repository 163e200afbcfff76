/*
 * A serializable account profile with public fields: ids, several names, an icon url, integer type
 * and status codes, and email and mobile names.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = -3217609485623715083L;

    public String openId;
    public String userId;
    public String userName;
    public String aliasName;
    public String nickName;
    public String userIconUrl;
    public int userType;
    public int status;
    public String emailName;
    public String mobileName;

}
