/*
 * Checked exception for account operations: each of its four constructors hands the message and
 * cause straight to Exception, so every caller must catch or declare it.
 */
package cn.com.chinatelecom.account.exception;

/**
 * 自定义异常
 */
public class TelecomAccountException extends Exception {

    private static final long serialVersionUID = 2873637147221897346L;

    public TelecomAccountException() {
        super();
    }

    public TelecomAccountException(String message, Throwable cause) {
        super(message, cause);
    }

    public TelecomAccountException(String message) {
        super(message);
    }

    public TelecomAccountException(Throwable cause) {
        super(cause);
    }

}
