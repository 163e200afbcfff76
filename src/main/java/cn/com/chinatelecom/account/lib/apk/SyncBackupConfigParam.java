/*
 * An empty serializable parameter type with a fixed serialVersionUID.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class SyncBackupConfigParam implements Serializable {
    private static final long serialVersionUID = 3619952704122086143L;

}
