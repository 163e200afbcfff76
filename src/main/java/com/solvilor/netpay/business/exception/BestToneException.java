/*
 * Unchecked exception carrying a message, a detail text and a wrapped exception, each optional and
 * read back through its own getter.
 */
package com.solvilor.netpay.business.exception;

/**
 * <p>自定义异常</p>
 *
 */
public class BestToneException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept apart from the inherited cause: every constructor calls super() with no arguments, so
	 * getCause() and getMessage() stay null.
	 */
	protected Exception ex;

	protected String m_message;

	protected String m_detail;

	public BestToneException() {
	}

	public BestToneException(Exception ex) {
		super();
		this.ex = ex;
	}
	
	public BestToneException(String message, String detail) {
		super();
		this.m_message = message;
		this.m_detail = detail;
	}
	
	public BestToneException(String message) {
		super();
		this.m_message = message;
	}
	
	public BestToneException(String message, Exception ex) {
		super();
		this.m_message = message;
		this.ex = ex;
	}
	
	public BestToneException(String message, String detail, Exception ex) {
		super();
		this.m_message = message;
		this.m_detail = detail;
		this.ex = ex;
	}

	public String getM_message() {
		return m_message;
	}

	public String getM_detail() {
		return m_detail;
	}

	public Exception getEx() {
		return ex;
	}
}
