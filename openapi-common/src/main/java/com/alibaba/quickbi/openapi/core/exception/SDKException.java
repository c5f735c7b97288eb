package com.alibaba.quickbi.openapi.core.exception;

/**
 * Checked base exception of the OpenAPI client.
 */
public class SDKException extends Exception {

    public SDKException(String message) {
        super(message);
    }

    public SDKException(String message, Throwable cause) {
        super(message, cause);
    }
}
