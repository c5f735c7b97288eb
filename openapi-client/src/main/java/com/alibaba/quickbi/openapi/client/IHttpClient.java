/*
 * Abstract base for the SDK's HTTP clients: it holds the shared HttpClientConfig, which the
 * constructors never leave null, and declares the init, synchronous and asynchronous calls that
 * subclasses implement. Being Closeable, an instance releases its resources through close, and
 * subclasses expect init to run before any call.
 */
package com.alibaba.quickbi.openapi.client;

import com.alibaba.quickbi.openapi.core.config.HttpClientConfig;
import com.alibaba.quickbi.openapi.core.exception.ClientException;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Future;

/**
 * httpClient的基类,子类实现具体逻辑
 *
 */
public abstract class IHttpClient implements Closeable {

    /**
     * http客户端的一些配置参数.
     */
    protected HttpClientConfig httpClientConfig;

    /**
     * 最外层请求初始化时，调用{@link #init(HttpClientConfig)}方法初始化
     */
    public IHttpClient(HttpClientConfig httpClientConfig) {
        // A null config falls back to the default, so subclasses can read the field before init
        // without a null check.
        if (null == httpClientConfig) {
            this.httpClientConfig = HttpClientConfig.getDefault();
        } else {
            this.httpClientConfig = httpClientConfig;
        }
    }

    /**
     * The no-argument form always starts from the default config.
     */
    public IHttpClient() {
        this.httpClientConfig = HttpClientConfig.getDefault();
    }

    /**
     * 初始化httpClient客户端
     *
     * @param httpClientConfig httpClient配置参数
     * @throws ClientException 初始化失败
     */
    public abstract void init(HttpClientConfig httpClientConfig) throws ClientException;

    /**
     * 同步调用
     *
     * @param httpRequest 请求的请求参数实体
     * @return 封装了请求结果的响应体
     */
    public abstract HttpResponse syncInvoke(HttpRequest httpRequest) throws IOException, ClientException;

    /**
     * 异步调用
     *
     * @param httpRequest 请求的请求参数实体
     * @return 返回future，外层使用get方法阻塞获取, 获得最终的响应结果
     */
    public abstract Future<HttpResponse> asyncInvoke(HttpRequest httpRequest);
}
