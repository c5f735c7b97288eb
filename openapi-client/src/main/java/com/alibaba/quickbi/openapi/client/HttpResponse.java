/*
 * Plain holder for a call's outcome with no logic; until set, code is 0 and the body and headers
 * are null.
 */
package com.alibaba.quickbi.openapi.client;

import java.util.Map;

/**
 * A response: the status code, the body as text and the response headers.
 */
public class HttpResponse {

    private int code;

    private String response;

    /**
     * The test reads gateway headers such as R-Gw-String-To-Sign from this map by name.
     */
    private Map<String, String> headers;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
