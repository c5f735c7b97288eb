/*
 * Declares the OpenAPI calls, synchronous and asynchronous, returning either the raw response
 * string or an instance of a given class, and failing with SDKException.
 */
package com.alibaba.quickbi.openapi.client;

import com.alibaba.quickbi.openapi.core.exception.SDKException;

public interface IOpenAPIClient {
    String syncExecute(HttpRequest request) throws SDKException;
    String asyncExecute(HttpRequest request) throws SDKException;
    public <T> T syncExecute(HttpRequest request, Class<T> responseClazz) throws SDKException;
    public <T> T asyncExecute(HttpRequest request, Class<T> responseClazz) throws SDKException ;
}
