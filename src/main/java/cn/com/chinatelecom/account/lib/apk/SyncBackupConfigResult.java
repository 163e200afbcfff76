/*
 * A serializable result type that adds no fields to BaseResult.
 */
package cn.com.chinatelecom.account.lib.apk;

public class SyncBackupConfigResult extends BaseResult {
    private static final long serialVersionUID = -1849206625093416210L;

}
