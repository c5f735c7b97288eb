package com.alibaba.quickbi.openapi.client;

/**
 * HTTP method of a request. GET and DELETE carry their parameters in the url, POST and PUT in
 * the body.
 */
public enum HttpMethod {

    GET(false),
    POST(true),
    PUT(true),
    DELETE(false);

    private boolean hasContent;

    HttpMethod(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public boolean isHasContent() {
        return hasContent;
    }
}
