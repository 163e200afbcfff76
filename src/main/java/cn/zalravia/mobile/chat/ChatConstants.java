/*
 * Holds shared string and port constants: URL scheme prefixes, an app name, a path, and XMPP port
 * 5222.
 */
package cn.zalravia.mobile.chat;

public class ChatConstants {
	public static final String HTTP_SCHEME = "http://";
	public static final String APP_NAME = "114mall";
	public static final String SMACK_PATH = "/Smack";
	public static final int XMPP_PORT = 5222;
	public static final String FILE_SCHEME = "file://";
}
