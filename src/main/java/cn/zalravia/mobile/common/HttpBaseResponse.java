/*
 * Base for server responses: each subclass adds its own fields and inherits code, message and the
 * success test.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 服务器响应的公共部分：code为空表示成功，否则为错误码，message为说明
 */
public class HttpBaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Only null or "" count as success. A whitespace code such as " " has length 1 and reports
	 * failure.
	 */
	public boolean isSuccess() {
		return code == null || code.length() == 0;
	}
}
