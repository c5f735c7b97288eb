package com.alibaba.quickbi.openapi.core.exception;

/**
 * Raised on the client side: a bad request, a failed call, or a gateway answer that is not a
 * success. In the last case the gateway's traceId, code and message are kept.
 */
public class ClientException extends SDKException {

    private String traceId;

    private String errorCode;

    private String errorMessage;

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientException(String traceId, String errorCode, String errorMessage) {
        super(String.format("traceId: %s, code: %s, message: %s", traceId, errorCode, errorMessage));
        this.traceId = traceId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
