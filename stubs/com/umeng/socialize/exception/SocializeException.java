// Stand-in for Umeng social SDK's com.umeng.socialize.exception.SocializeException, the error
// handed to UMAuthListener.onError.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SocializeException(String message) {
		super(message);
	}
}
