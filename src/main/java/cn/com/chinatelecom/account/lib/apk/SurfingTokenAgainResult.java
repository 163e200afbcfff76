/*
 * A serializable result type that adds no fields to BaseResult.
 */
package cn.com.chinatelecom.account.lib.apk;

public class SurfingTokenAgainResult extends BaseResult {
    private static final long serialVersionUID = 5522376950182610447L;

}
