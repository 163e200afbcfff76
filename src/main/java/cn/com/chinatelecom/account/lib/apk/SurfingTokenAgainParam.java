/*
 * An empty serializable parameter type with a fixed serialVersionUID.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class SurfingTokenAgainParam implements Serializable {
    private static final long serialVersionUID = -4412086139025726801L;

}
