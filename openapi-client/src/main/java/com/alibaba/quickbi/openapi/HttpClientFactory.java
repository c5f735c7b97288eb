/*
 * Builds ready-to-use OpenAPI clients: it checks that host, ak and sk are present, creates an
 * OpenApiClientHttpClient with the given config, calls its init, and returns it as an
 * IOpenAPIClient.
 */
package com.alibaba.quickbi.openapi;

import com.alibaba.quickbi.openapi.client.IOpenAPIClient;
import com.alibaba.quickbi.openapi.client.OpenApiClientHttpClient;
import com.alibaba.quickbi.openapi.core.config.HttpClientConfig;
import com.alibaba.quickbi.openapi.core.exception.ClientException;

/**
 * apache httpclient工厂类
 *
 */
public class HttpClientFactory {

    /**
     * 使用默认状态下的参数去初始化
     *
     * @param host    主机ip
     * @param ak      accessKey
     * @param sk      自己的密钥
     * @param isDebug 是否处于debug模式
     * @return httpclient实例
     */
    public static IOpenAPIClient buildDefaultClient(String host, String ak, String sk, boolean isDebug) {
        // Passes a null rootPath and false for the root-path encoding flag, so only host, ak, sk
        // and the debug flag vary.
        return buildClient(host, null, false, ak, sk, HttpClientConfig.getDefault(), isDebug);
    }

    public static IOpenAPIClient buildDefaultClient(String host, String rootPath, boolean isAddRootPathEncode, String ak, String sk, boolean isDebug) {
        return buildClient(host, rootPath, isAddRootPathEncode, ak, sk, HttpClientConfig.getDefault(), isDebug);
    }

    /**
     * 带http客户端参数的初始化
     *
     * @param host             主机ip
     * @param ak               accessKey
     * @param sk               自己的密钥
     * @param httpClientConfig http客户端的配置
     * @param isDebug          是否处于调试模式
     * @return 已初始化的客户端实例
     */
    public static IOpenAPIClient buildClient(String host, String rootPath, boolean isAddRootPathEncode, String ak, String sk, HttpClientConfig httpClientConfig, boolean isDebug) {
        // rootPath and httpClientConfig are not checked here; only these three values are
        // required.
        if (null == host || null == ak || null == sk) {
            throw new IllegalArgumentException("can not init client, host/ak/sk can not be null");
        }

        // The same config goes to the constructor and to init below; init must run before the
        // client is returned.
        OpenApiClientHttpClient httpClient = new OpenApiClientHttpClient(httpClientConfig, host, rootPath, isAddRootPathEncode, ak, sk, isDebug);

        try {
            // init declares the checked ClientException; it is rethrown as an unchecked
            // IllegalStateException, so callers of the factory need no catch block.
            httpClient.init(httpClientConfig);
        } catch (ClientException e) {
            throw new IllegalStateException("init http client failed", e);
        }

        return httpClient;
    }
}
