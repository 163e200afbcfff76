/*
 * An empty serializable parameter type with a fixed serialVersionUID.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class SyncBackupStateParam implements Serializable {
    private static final long serialVersionUID = -6801735213370994725L;

}
