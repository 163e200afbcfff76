/*
 * Holds the SDK version string as a shared public constant.
 */
package cn.com.chinatelecom.account.util;

public class Constants {

    public static final String SDK_VERSION = "v1.0";

}
