/*
 * Unchecked exception that startAutoSize throws when neither design dimension nor the multiple is
 * set. Each constructor passes its arguments straight to RuntimeException.
 */
package com.synono.sdk.core.openapi.libs.autosize;

public class AutoException extends RuntimeException {
    //写一个无参和带参的构造方法
    public AutoException() {
        super();
    }
    public AutoException(String message) {
        super(message);
    }
    public AutoException(String message, Throwable cause) {
        super(message, cause);
    }
    public AutoException(Throwable cause) {
        super(cause);
    }
    /**
     * This form also lets the caller turn off suppression and stack-trace capture.
     */
    public AutoException(String message, Throwable cause,
                         boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
