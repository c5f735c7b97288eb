/*
 * Checked counterpart of BasicException with the same fields, constructors and " | "-joined
 * message. Because it extends Exception, callers must declare or catch it, and it has no
 * Locale-based getMessage.
 */
package com.alibaba.quickbi.pluginx.facade.error;

import org.apache.commons.lang3.StringUtils;

public abstract class BasicThrowException extends Exception {

    private static final String SEPARATOR = " | ";

    private BasicError error;

    /**
     * Kept separately from Throwable's own cause; only the getCause override below exposes it.
     */
    private Throwable cause;

    private String detailMessage;

    protected BasicThrowException(BasicError error) {
        this.error = error;
    }

    protected BasicThrowException(BasicError error, String detailMessage) {
        this.error = error;
        this.detailMessage = detailMessage;
    }

    protected BasicThrowException(BasicError error, Throwable cause) {
        this.error = error;
        this.cause = cause;
    }

    protected BasicThrowException(BasicError error, Throwable cause, String detailMessage) {
        this.error = error;
        this.cause = cause;
        this.detailMessage = detailMessage;
    }

    @Override
    public String getMessage() {
        // A blank detail gives "code | message"; otherwise the result is "code | message |
        // detail".
        if(StringUtils.isBlank(detailMessage)) {
            return error.getCode() + SEPARATOR + error.getMessage();
        } else {
            return error.getCode() + SEPARATOR + error.getMessage() + SEPARATOR + detailMessage;
        }
    }

    @Override
    public String getLocalizedMessage() {
        return getMessage();
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    public BasicError getError() {
        return error;
    }

}
