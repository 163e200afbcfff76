/*
 * Serializable base holding a numeric result code and message; QQVerifyResult extends it.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class BaseResult implements Serializable{
	private static final long serialVersionUID = 8745875017857399817L;
	public int result;
	public String msg;
}
