/*
 * A serializable account-info result type that adds no fields to BaseResult.
 */
package cn.com.chinatelecom.account.lib.apk;

public class AccountInfoResult extends BaseResult {
    private static final long serialVersionUID = 7330568128904117751L;

}
