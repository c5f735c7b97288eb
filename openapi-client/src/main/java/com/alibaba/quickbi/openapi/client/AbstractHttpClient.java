/*
 * Runs HTTP requests through a pooled Apache HttpClient, synchronously or on a thread pool. init
 * must run first: it builds the connection pool with plain and TLS socket factories, registers the
 * pool with the idle-connection cleaner, creates the executor, sets an optional keep-alive cap and
 * finally builds the client. Each call converts the SDK request with parseToHttpRequest, putting
 * parameters in the query string for methods without content or in a JSON or form body otherwise,
 * and returns the status, body and headers. close tears these resources down, and only once per
 * successful init.
 */
package com.alibaba.quickbi.openapi.client;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.quickbi.openapi.core.config.HttpClientConfig;
import com.alibaba.quickbi.openapi.core.exception.ClientException;
import com.alibaba.quickbi.openapi.core.util.StringUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 基础的同步，异步请求httpClient
 *
 */
public class AbstractHttpClient extends IHttpClient {

    /**
     * httpClient实例
     */
    private CloseableHttpClient httpClient;

    /**
     * 连接池管理对象
     */
    private PoolingHttpClientConnectionManager connectionManager;

    /**
     * 用于异步请求的线程池
     */
    private ExecutorService executorService;

    /**
     * Guards one-time setup: the first init switches it to true, a failed pool setup resets it to
     * false, and close resets it after teardown.
     */
    private volatile AtomicBoolean inited = new AtomicBoolean(false);
    /**
     * Released only after the first init has built the client, so concurrent init callers block
     * here instead of using half-built fields.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    public AbstractHttpClient() {
        super();
    }

    public AbstractHttpClient(HttpClientConfig httpClientConfig) {
        super(httpClientConfig);
    }

    public void init(final HttpClientConfig clientConfig) throws ClientException {
        // Only the caller that wins compareAndSet builds anything; the others wait on the latch
        // and return without applying their own config. An interrupt while waiting surfaces as a
        // ClientException.
        if (!inited.compareAndSet(false, true)) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new ClientException("init httpclient failed", e);
            }
            return;
        }

        HttpClientBuilder builder = HttpClientBuilder.create();
        // Replaces the config set by the constructor; everything below, including the pool and TLS
        // setup, reads from this field.
        this.httpClientConfig = clientConfig;

        //默认请求配置
        RequestConfig defaultConfig = RequestConfig.custom()
                .setConnectTimeout(httpClientConfig.getConnectionTimeoutMillis())
                .setSocketTimeout(httpClientConfig.getReadTimeoutMillis())
                .setConnectionRequestTimeout(httpClientConfig.getWriteTimeoutMillis())
                .build();
        // The configured write timeout is used as the limit for leasing a connection from the
        // pool, alongside the connect and socket read timeouts.
        builder.setDefaultRequestConfig(defaultConfig);

        //池化管理
        try {
            // Resetting inited on failure lets a later init call retry instead of waiting on a
            // latch that was never released.
            initConnectionManager();
        } catch (ClientException | RuntimeException e) {
            inited.set(false);
            throw e;
        }
        // The pool must exist before the cleaner and the client builder are given it.
        builder.setConnectionManager(this.connectionManager);

        //free idle connection
        ApacheIdleConnectionCleaner.registerConnectionManager(connectionManager, httpClientConfig.getMaxIdleTimeMillis());

        //初始化线程池
        initExecutor();

        //set keep alive strategy
        if (clientConfig.getKeepAliveDurationMillis() > 0) {
            // Uses the server's Keep-Alive value when it is positive and below the configured cap,
            // otherwise the cap. Example with a cap of 30000 ms: a server value of 5000 gives
            // 5000, no header (-1) gives 30000, and 60000 gives 30000.
            builder.setKeepAliveStrategy(new ConnectionKeepAliveStrategy() {
                @Override
                public long getKeepAliveDuration(org.apache.http.HttpResponse response, HttpContext context) {
                    long keepAlive = DefaultConnectionKeepAliveStrategy.INSTANCE.getKeepAliveDuration(response, context);
                    if (keepAlive > 0 && keepAlive < clientConfig.getKeepAliveDurationMillis()) {
                        return keepAlive;
                    }
                    return clientConfig.getKeepAliveDurationMillis();
                }
            });
        }

        // The latch is counted down after this assignment, so threads released from the wait see a
        // built client.
        httpClient = builder.build();
        latch.countDown();
    }

    /**
     * 将sdk本身的HTTPRequest打包为Apache HttpClient的RequestBuilder模式的httpRequest
     *
     * @param httpRequest sdk请求
     * @return Apache HttpClient请求
     */
    private HttpUriRequest parseToHttpRequest(HttpRequest httpRequest) throws URISyntaxException {
        // The SDK method's enum name is used as the HTTP verb.
        RequestBuilder apacheRequestBuilder = RequestBuilder.create(httpRequest.getMethod().name());

        // The original URI is parsed, so any query it already has is kept and the parameters below
        // are appended to it.
        URIBuilder uriBuilder = new URIBuilder(httpRequest.getUri());


        //不带content的请求方法，参数拼接到uri上
        if (!httpRequest.getMethod().isHasContent()) {
            if (null != httpRequest.getParameters() && httpRequest.getParameters().size() > 0) {
                Object o;
                for (String key : httpRequest.getParameters().keySet()) {
                    o = httpRequest.getParameters().get(key);
                    String param = null;
                    // Strings go in as they are, because JSON serialization would wrap them in
                    // quotes; other values become JSON text, e.g. the list [1, 2] becomes "[1,2]".
                    if (o instanceof String) {
                        param = (String) o;
                    } else {
                        param = JSONObject.toJSONString(o);
                    }
                    uriBuilder.addParameter(key, param);
                }
            }

        }

        apacheRequestBuilder.setUri(uriBuilder.build());

        //带content的请求方法，参数放入httpentity
        if (httpRequest.getMethod().isHasContent()) {
            if (null != httpRequest.getParameters() && httpRequest.getParameters().size() > 0) {
                EntityBuilder entityBuilder = EntityBuilder.create();
                // With no Content-Type header the body defaults to JSON, and
                // ContentType.APPLICATION_JSON renders as "application/json; charset=UTF-8".
                String contentType = httpRequest.getHeaders().get("Content-Type");
                if (StringUtils.isEmpty(contentType)) {
                    contentType = ContentType.APPLICATION_JSON.toString();
                }

                String entityData = null;
                // Matching is by substring through FormatType; a content type that is neither JSON
                // nor form leaves entityData null.
                if (FormatType.getFormType(contentType) == FormatType.JSON) {
                    entityData = ParameterUtil.getJsonData(httpRequest.getParameters());
                } else if (FormatType.getFormType(contentType) == FormatType.FORM) {
                    entityData = ParameterUtil.getFormData(httpRequest.getParameters());
                }

                entityBuilder.setContentType(ContentType.parse(contentType));
                entityBuilder.setText(entityData);
                entityBuilder.setContentEncoding("UTF-8");
                apacheRequestBuilder.setEntity(entityBuilder.build());
            }
        }


        // Requests an uncompressed response, so the body can be read directly as UTF-8 text in
        // syncInvoke.
        apacheRequestBuilder.addHeader("Accept-Encoding", "identity");

        // Caller headers are added after the entity is set, so an explicit Content-Type is sent as
        // given.
        for (Map.Entry<String, String> entry : httpRequest.getHeaders().entrySet()) {
            //content-length由底层根据实体生成，这里跳过
            if ("Content-Length".equalsIgnoreCase(entry.getKey())) {
                // The length is generated from the entity, and a second copy taken from the caller
                // would conflict with it.
                continue;
            }
            apacheRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        return apacheRequestBuilder.build();
    }

    /**
     * 初始化连接池管理对象
     */
    private void initConnectionManager() throws ClientException {

        // Maps the http scheme to plain sockets and https to the TLS factory built below.
        RegistryBuilder<ConnectionSocketFactory> socketFactoryRegistryBuilder = RegistryBuilder.create();
        socketFactoryRegistryBuilder.register("http", new PlainConnectionSocketFactory());
        SSLConnectionSocketFactory sslConnectionSocketFactory = createSSLConnectionSocketFactory();
        socketFactoryRegistryBuilder.register("https", sslConnectionSocketFactory);
        this.connectionManager = new PoolingHttpClientConnectionManager(socketFactoryRegistryBuilder.build());

        // maxRequests caps connections across all hosts, while maxRequestsPerHost caps connections
        // to any one route.
        connectionManager.setMaxTotal(this.httpClientConfig.getMaxRequests());
        connectionManager.setDefaultMaxPerRoute(this.httpClientConfig.getMaxRequestsPerHost());
    }

    /**
     * Trust managers from the config are placed first and the JVM defaults after them; only X509
     * ones are kept and wrapped in one composite manager.
     */
    private SSLConnectionSocketFactory createSSLConnectionSocketFactory() throws ClientException {
        try {
            //配置的trust manager在前，JVM默认的在后
            List<TrustManager> trustManagerList = new ArrayList<>();

            X509TrustManager[] trustManagers = this.httpClientConfig.getX509TrustManagers();
            if (null != trustManagers) {
                trustManagerList.addAll(Arrays.asList(trustManagers));
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the JVM's default trust store.
            tmf.init((KeyStore) null);
            trustManagerList.addAll(Arrays.asList(tmf.getTrustManagers()));

            List<X509TrustManager> finalTrustManagerList = new ArrayList<X509TrustManager>();
            for (TrustManager tm : trustManagerList) {
                if (tm instanceof X509TrustManager) {
                    finalTrustManagerList.add((X509TrustManager) tm);
                }
            }
            CompositeX509TrustManager compositeX509TrustManager = new CompositeX509TrustManager(
                    finalTrustManagerList);
            //判断是否忽略证书校验
            compositeX509TrustManager.setIgnoreSSLCert(httpClientConfig.isIgnoreSSLCerts());

            // Left null unless configured, in which case SSLContext.init uses its default key
            // management and no configured client certificate is sent.
            KeyManager[] keyManagers = null;
            if (httpClientConfig.getKeyManagers() != null) {
                keyManagers = httpClientConfig.getKeyManagers();
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{compositeX509TrustManager},
                    httpClientConfig.getSecureRandom());

            // Precedence: ignoring certificates forces a no-op verifier; otherwise a configured
            // verifier wins; otherwise hostnames are checked by the default verifier.
            HostnameVerifier hostnameVerifier = null;
            if (httpClientConfig.isIgnoreSSLCerts()) {
                hostnameVerifier = new NoopHostnameVerifier();
            } else if (httpClientConfig.getHostnameVerifier() != null) {
                hostnameVerifier = httpClientConfig.getHostnameVerifier();
            } else {
                hostnameVerifier = new DefaultHostnameVerifier();
            }

            return new SSLConnectionSocketFactory(sslContext, hostnameVerifier);
        } catch (Exception e) {
            // Any failure, from a missing algorithm to a bad key manager, is reported as one
            // ClientException.
            throw new ClientException("Init https with SSL socket failed", e);
        }
    }

    /**
     * 初始化异步请求用的线程池
     */
    private void initExecutor() {
        if (null == executorService) {
            // Zero core threads and a SynchronousQueue mean no task is queued: each submit needs
            // an idle thread or a new one up to maxRequests, and beyond that the default policy
            // rejects the task. Idle threads end after 60 seconds.
            executorService = new ThreadPoolExecutor(0, httpClientConfig.getMaxRequests(), 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new DefaultAsyncThreadFactory());
        }
    }

    @Override
    public HttpResponse syncInvoke(HttpRequest httpRequest) throws IOException, ClientException {
        HttpUriRequest request;

        CloseableHttpResponse response = null;
        try {
            request = parseToHttpRequest(httpRequest);
            response = httpClient.execute(request);
            int code = response.getStatusLine().getStatusCode();
            // The whole body is read into a UTF-8 string before the finally block closes the
            // response, so the caller never holds a live stream.
            String responseStr = EntityUtils.toString(response.getEntity(), "UTF-8");

            HttpResponse result = new HttpResponse();
            result.setCode(code);
            result.setResponse(responseStr);
            // Header lookups ignore case; when a header name repeats, the last value wins.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Header header : response.getAllHeaders()) {
                headers.put(header.getName(), header.getValue());
            }
            result.setHeaders(headers);
            return result;
        } catch (URISyntaxException e) {
            // Every failure is wrapped with the request URI; ClientProtocolException is an
            // IOException, so its own branch must come first.
            throw new ClientException("request error, url :" + httpRequest.getUri(), e);
        } catch (ClientProtocolException e) {
            throw new ClientException("request error, url :" + httpRequest.getUri(), e);
        } catch (IOException e) {
            throw new ClientException("request error, url :" + httpRequest.getUri(), e);
        } finally {
            if (null != response) {
                // Closing the response returns its connection to the pool.
                response.close();
            }
        }
    }

    @Override
    public Future<HttpResponse> asyncInvoke(final HttpRequest httpRequest) {
        // Runs syncInvoke on the pool; any failure reaches the caller as an ExecutionException
        // from Future.get.
        return executorService.submit(new Callable<HttpResponse>() {
            @Override
            public HttpResponse call() throws Exception {
                try {
                    return syncInvoke(httpRequest);
                } catch (Exception e) {
                    throw e;
                }
            }
        });
    }

    @Override
    public void close() throws IOException {
        // Runs only while initialized, so a second close does nothing. The executor stops
        // accepting tasks, the pool is removed from the cleaner and shut down, then the client is
        // closed.
        if (inited.compareAndSet(true, false)) {
            executorService.shutdown();
            ApacheIdleConnectionCleaner.removeConnectionManager(connectionManager);
            connectionManager.shutdown();
            httpClient.close();
        }
    }

    /**
     * 默认的线程工厂类，定制了线程名称
     */
    private class DefaultAsyncThreadFactory implements ThreadFactory {
        private AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            // Numbers start at 1 and are counted per factory instance, giving names like
            // QuickBI_OpenApi_SDK_Thread_1.
            return new Thread(r, "QuickBI_OpenApi_SDK_Thread_" + counter.incrementAndGet());
        }
    }
}
