package com.alibaba.quickbi.openapi.client;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the sdk: the method, the uri under the client's host, the parameters and the
 * headers. Signing writes the full url back into uri and adds the signature headers.
 */
public class HttpRequest {

    private HttpMethod method;

    private String uri;

    private Map<String, Object> parameters;

    /**
     * Never null: a null map given to the setter is replaced by an empty one.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    /**
     * FORM sends the parameters of POST and PUT as a form body; otherwise the Content-Type header
     * decides, and JSON is the default.
     */
    private FormatType httpContentType;

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = null == headers ? new HashMap<String, String>() : headers;
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    public FormatType getHttpContentType() {
        return httpContentType;
    }

    public void setHttpContentType(FormatType httpContentType) {
        this.httpContentType = httpContentType;
    }
}
