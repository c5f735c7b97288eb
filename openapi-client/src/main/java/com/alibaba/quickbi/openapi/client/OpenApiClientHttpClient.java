/*
 * Signs and sends API requests to one configured host and unwraps the JSON reply. syncExecute and
 * asyncExecute both validate the request, then signRequest adds access id, nonce, timestamp and
 * signature headers and rewrites the request's URI to the full URL, then the inherited invoke
 * methods send it. parseHttpResponse returns the reply's "data" field or throws ClientException.
 * The host, rootPath, encodeRootPath and key fields are set once by the constructors and only read
 * afterwards.
 */
package com.alibaba.quickbi.openapi.client;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.quickbi.openapi.common.signature.SignatureUtil;
import com.alibaba.quickbi.openapi.core.config.HttpClientConfig;
import com.alibaba.quickbi.openapi.core.exception.ClientException;
import com.alibaba.quickbi.openapi.core.exception.SDKException;
import com.alibaba.quickbi.openapi.core.util.OpenAPILoggerUtils;
import com.alibaba.quickbi.openapi.core.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.http.HttpStatus;

public class OpenApiClientHttpClient extends AbstractHttpClient implements IOpenAPIClient {

    private String host;
    private String rootPath;
    /**
     * When true, rootPath is part of the signed path; when false it appears only in the URL.
     */
    private boolean encodeRootPath = false;
    private String accessKey;
    private String secretKey;

    /**
     * Gates the logging of the gateway's string-to-sign and signature after a successful reply.
     */
    boolean debug = false;

    public OpenApiClientHttpClient(String host, String accessKey, String secretKey, boolean debug) {
        // Uses the default config, because this constructor does not call a super constructor that
        // takes one.
        this.httpClientConfig = HttpClientConfig.getDefault();
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(accessKey) || StringUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("init OpenAPIClien failed for illegal argument");
        }
        this.host = host;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.debug = debug;
    }

    public OpenApiClientHttpClient(String host, String rootPath, boolean encodeRootPath, String accessKey, String secretKey, boolean debug) {
        this.httpClientConfig = HttpClientConfig.getDefault();
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(accessKey) || StringUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("init OpenAPIClien failed for illegal argument");
        }
        // Enforces the rule buildSignatureURI relies on: with encodeRootPath set, rootPath is
        // never empty, so it can be read without a null check.
        if (encodeRootPath && StringUtils.isEmpty(rootPath)) {
            throw new IllegalArgumentException("init OpenAPIClien failed for illegal argument");
        }
        this.host = host;
        this.rootPath = rootPath;
        this.encodeRootPath = encodeRootPath;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.debug = debug;
    }

    public OpenApiClientHttpClient(HttpClientConfig httpClientConfig, String host, String accessKey, String secretKey, boolean debug) {
        super(httpClientConfig);
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(accessKey) || StringUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("init OpenAPIClien failed for illegal argument");
        }
        this.host = host;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.debug = debug;
    }

    public OpenApiClientHttpClient(HttpClientConfig httpClientConfig, String host, String rootPath, boolean encodeRootPath, String accessKey, String secretKey, boolean debug) {
        super(httpClientConfig);
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(accessKey) || StringUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("init OpenAPIClien failed for illegal argument");
        }
        if (encodeRootPath && StringUtils.isEmpty(rootPath)) {
            throw new IllegalArgumentException("init OpenAPIClien failed for illegal argument");
        }
        this.host = host;
        this.rootPath = rootPath;
        this.encodeRootPath = encodeRootPath;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.debug = debug;
    }


    @Override
    public String syncExecute(HttpRequest httpRequest) throws SDKException {
        validateHttpRequest(httpRequest);
        try {
            // 签名
            HttpRequest signRequest = signRequest(httpRequest);
            // signRequest returns the same object it was given, so from here on
            // httpRequest.getUri() is the full URL and error messages carry it.
            HttpResponse httpResponse = syncInvoke(signRequest);
            return parseHttpResponse(httpRequest.getUri(), httpResponse);
        } catch (IOException e) {
            throw new ClientException("request error, url: " +httpRequest.getUri(), e);
        } catch (IllegalArgumentException e) {
            // Wraps the IllegalArgumentException signRequest throws when a header named in
            // X-Gw-ExtHeaders is absent.
            throw new ClientException("request error, parameter error", e);
        }
    }

    @Override
    public String asyncExecute(HttpRequest httpRequest) throws SDKException {
        validateHttpRequest(httpRequest);
        // 签名
        HttpRequest signRequest = signRequest(httpRequest);
        try {
            Future<HttpResponse> httpResponse = asyncInvoke(signRequest);
            // get() blocks until the response arrives, so this call returns only after the request
            // completes.
            return parseHttpResponse(httpRequest.getUri(), httpResponse.get());
        } catch (InterruptedException e) {
            throw new ClientException("failed to request: url:" +httpRequest.getUri(), e);
        } catch (ExecutionException e) {
            throw new ClientException("failed to request: url:" +httpRequest.getUri(), e);
        }
    }

    @Override
    public <T> T syncExecute(HttpRequest httpRequest, Class<T> object) throws SDKException {
        // Parses the returned "data" string into the requested class with fastjson.
        return JSONObject.parseObject(syncExecute(httpRequest), object);
    }

    @Override
    public <T> T asyncExecute(HttpRequest httpRequest, Class<T> object) throws SDKException {
        return JSONObject.parseObject(asyncExecute(httpRequest), object);
    }

    /**
     * 合法性验证
     */
    private void validateHttpRequest(HttpRequest httpRequest) throws ClientException {
        if (null == httpRequest) {
            throw new ClientException("input parameter can not be null");
        }
        if (null == httpRequest.getUri()) {
            throw new ClientException("parameter error, uri can not be null");
        }
    }

    /**
     * 解析返回值
     */
    private String parseHttpResponse(String uri, HttpResponse httpResponse) throws ClientException {
        // Any status other than 200 fails before the body is read, even if the body holds a JSON
        // error.
        if (httpResponse.getCode() != HttpStatus.SC_OK) {
            String errorMsg = String.format("failed to request: url: %s, http_code: %s", uri, httpResponse.getCode());
            OpenAPILoggerUtils.error(errorMsg);
            throw new ClientException(errorMsg);
        }
        JSONObject jsonObject = JSONObject.parseObject(httpResponse.getResponse());
        String traceId = jsonObject.getString("traceId");
        String errorCode = jsonObject.getString("code");
        String errorMessage = jsonObject.getString("message");
        boolean success = jsonObject.getBoolean("success");
        String data = jsonObject.getString("data");
        // A 200 reply with success false throws ClientException carrying the server's traceId,
        // code and message.
        if (!success) {
            throw new ClientException(traceId, errorCode, errorMessage);
        }
        // 打印debug信息并返回data数据
        if (debug) {
            printDebugInfo(traceId, httpResponse);
        }
        return data;
    }


    /**
     * 打印服务端返回的调试信息
     */
    private void printDebugInfo(String traceId, HttpResponse httpResponse) {
        // Logs only when the gateway returned both its signature and its string-to-sign headers.
        if (debug && httpResponse.getHeaders().size() > 0 && httpResponse.getHeaders().containsKey("R-Gw-Signatured") && httpResponse.getHeaders().containsKey("R-Gw-String-To-Sign")) {
            String serverStringToSign = httpResponse.getHeaders().get("R-Gw-String-To-Sign");
            String serverSignature = httpResponse.getHeaders().get("R-Gw-Signatured");
            String info = String.format("server return debug info: \n traceId: %s, \n string_to_sign: %s \n signature: %s \n", traceId, serverStringToSign, serverSignature);
            OpenAPILoggerUtils.info(info);
        }
    }

    /**
     * 签名
     */
    private HttpRequest signRequest(HttpRequest httpRequest) {
        // Holds every header that takes part in the signature; all of them are copied onto the
        // request at the end.
        Map<String, String> signHeaders = new HashMap<String, String>();
        // 构造header
        signHeaders.put("X-Gw-AccessId", accessKey);
        // A fresh nonce and millisecond timestamp make each signature differ, even for identical
        // requests.
        signHeaders.put("X-Gw-Nonce", UUID.randomUUID().toString());
        signHeaders.put("X-Gw-Timestamp", String.valueOf(System.currentTimeMillis()));
        // 设置参与签名的header
        if (null != httpRequest.getHeaders() && httpRequest.getHeaders().containsKey("X-Gw-ExtHeaders")&&httpRequest.getHeaders().get("X-Gw-ExtHeaders")!=null) {
            // Splits on commas without trimming, so "X-A,X-B" signs both headers, but "X-A, X-B"
            // looks up " X-B".
            String[] headers = httpRequest.getHeaders().get("X-Gw-ExtHeaders").split(",");
            for (String header : headers) {
                if (null != httpRequest.getHeaders().get(header)) {
                    signHeaders.put(header, httpRequest.getHeaders().get(header));
                } else {
                    String msg = String.format("request error, a header %s is specified in Header: %s, but can not found in headers", header, "X-Gw-ExtHeaders");
                    throw new IllegalArgumentException(msg);
                }
            }
        }
        // 将参数转为form params格式
        Map<String, String> parameters = null;
        // Parameters enter the signature only for methods without a body or for form bodies; other
        // bodies, such as JSON, are signed with null parameters.
        if (!httpRequest.getMethod().isHasContent() || this.isFormFormat(httpRequest)) {
            parameters = ParameterUtil.getFormMap(httpRequest.getParameters());
        }

        // form格式时设置Content-Type
        if (this.isFormFormat(httpRequest)) {
            // Sets the form Content-Type after the format check and before signing.
            httpRequest.addHeader("Content-Type", FormatType.FORM.format);
        }

        // 构造待签字符串
        String signatureUri = buildSignatureURI(httpRequest.getUri());
        // The string to sign is built from the relative path, the method name, the form parameters
        // and the headers, before the signature header exists.
        String stringToSign = SignatureUtil.buildStringToSign(signatureUri, httpRequest.getMethod().name(), parameters, signHeaders);

        // 签名
        String signature = SignatureUtil.sign(stringToSign, secretKey);

        // 设置sign header
        signHeaders.put("X-Gw-Signature", signature);
        // 设置url
        String url = buildURL(httpRequest.getUri());
        // The URI is replaced only after the signed path has been built from the relative URI.
        httpRequest.setUri(url);
        // 设置所有header
        httpRequest.getHeaders().putAll(signHeaders);
        return httpRequest;
    }

    /**
     * A request counts as form when its content type is FORM, or when any header value,
     * lowercased, contains FormatType.FORM.format.
     */
    private boolean isFormFormat(HttpRequest httpRequest) {
        if (httpRequest.getHttpContentType() == FormatType.FORM) {
            return true;
        }

        Map<String, String> headerMap = httpRequest.getHeaders();
        if (headerMap != null && headerMap.size() >= 1) {
            for (String value : headerMap.values()) {
                if (value.toLowerCase().contains(FormatType.FORM.format)) {
                    return true;
                }
            }
        } else {
            // A null or empty header map, with a content type other than FORM, is not form.
            return false;
        }

        return false;
    }

    /**
     * 生成最终的url
     */
    private String buildURL(String uri) {
        // Joins host, rootPath and uri with single slashes and no trailing slash, for example host
        // "h/", rootPath "api/", uri "v1/x/" give "h/api/v1/x".
        StringBuilder sb = new StringBuilder();
        // 写入host
        if (host.endsWith("/")) {
            sb.append(host.substring(0, host.length() - 1));
        } else {
            sb.append(host);
        }
        // A null or empty rootPath adds nothing, so the URL is host plus uri.
        if (StringUtils.isNotEmpty(rootPath)) {
            // 写入rootPath, 去掉末尾的'/'
            if (!rootPath.startsWith("/")) {
                sb.append("/");
            }
            if (!rootPath.endsWith("/")) {
                sb.append(rootPath);
            } else {
                sb.append(rootPath.substring(0, rootPath.length() - 1));
            }
        }
        // 写入uri内容, 去掉末尾的'/'
        if (!uri.startsWith("/")) {
            sb.append("/");
        }
        if (uri.endsWith("/")) {
            sb.append(uri.substring(0, uri.length() - 1));
        } else {
            sb.append(uri);
        }

        return sb.toString();
    }


    /**
     * 构造签名url
     */
    private String buildSignatureURI(String uri) {
        // Without encodeRootPath, the signed path leaves out rootPath and, as the URL does, drops
        // a trailing slash. Example: uri "v1/x/" is signed as "/v1/x".
        if (!encodeRootPath) {
            String path = uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
            return path.startsWith("/")?path:("/"+path);
        }
        // With encodeRootPath set, rootPath "api/" and uri "v1/x/" are signed as "/api/v1/x", the
        // URL's path without the host.
        StringBuilder sb = new StringBuilder();
        // 写入rootPath, 去掉末尾的'/'
        if (!rootPath.startsWith("/")) {
            sb.append("/");
        }
        if (!rootPath.endsWith("/")) {
            sb.append(rootPath);
        } else {
            sb.append(rootPath.substring(0, rootPath.length() - 1));
        }
        // 写入uri内容, 去掉末尾的'/'
        if (!uri.startsWith("/")) {
            sb.append("/");
        }
        if (uri.endsWith("/")) {
            sb.append(uri.substring(0, uri.length() - 1));
        } else {
            sb.append(uri);
        }
        return sb.toString();
    }



}
