/*
 * Unchecked exception that wraps a BasicError and builds its text from that error's code and
 * message, with an optional detail message appended after a " | " separator. getLocalizedMessage
 * gives the same text as getMessage, while getMessage(Locale) leaves out the code.
 */
package com.alibaba.quickbi.pluginx.facade.error;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class BasicException extends RuntimeException {

    private static final String SEPARATOR = " | ";

    private BasicError error;

    /**
     * Kept in its own field and never passed to the superclass constructor; the getCause override
     * returns it.
     */
    private Throwable cause;

    private String detailMessage;

    protected BasicException(BasicError error) {
        this.error = error;
    }

    protected BasicException(BasicError error, String detailMessage) {
        this.error = error;
        this.detailMessage = detailMessage;
    }

    protected BasicException(BasicError error, Throwable cause) {
        this.error = error;
        this.cause = cause;
    }

    protected BasicException(BasicError error, Throwable cause, String detailMessage) {
        this.error = error;
        this.cause = cause;
        this.detailMessage = detailMessage;
    }

    /**
     * Example: code E1, message Failed and detail x give "E1 | Failed | x"; a null, empty or
     * whitespace-only detail drops the last part.
     */
    @Override
    public String getMessage() {
        if (StringUtils.isBlank(detailMessage)) {
            return error.getCode() + SEPARATOR + error.getMessage();
        } else {
            return error.getCode() + SEPARATOR + error.getMessage() + SEPARATOR + detailMessage;
        }
    }

    /**
     * Unlike getMessage, omits the code: the localized text alone, or followed by " | " and the
     * detail.
     */
    public String getMessage(Locale locale) {
        if (StringUtils.isBlank(detailMessage)) {
            return error.getMessage(locale);
        } else {
            return error.getMessage(locale) + SEPARATOR + detailMessage;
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
