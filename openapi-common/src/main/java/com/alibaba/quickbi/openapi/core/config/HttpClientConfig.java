/*
 * A plain mutable bean: every field has a getter and setter, and no setter checks its value, so
 * zero, negative or null settings pass through unchanged. The TLS fields other than ignoreSSLCerts
 * start null, and every time is in milliseconds.
 */
package com.alibaba.quickbi.openapi.core.config;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * Settings of the http client: timeouts, connection pool sizes and TLS. getDefault gives a new
 * instance with the defaults below, which the caller may change before building a client.
 */
public class HttpClientConfig {

    /**
     * Five seconds to connect.
     */
    private int connectionTimeoutMillis = 5000;

    /**
     * Fifteen seconds, the same as the write timeout below.
     */
    private int readTimeoutMillis = 15000;

    /**
     * Used as the time to wait for a pooled connection.
     */
    private int writeTimeoutMillis = 15000;

    /**
     * One minute, the same value as the keep-alive duration.
     */
    private long maxIdleTimeMillis = 60000L;

    private long keepAliveDurationMillis = 60000L;

    /**
     * With the defaults, the per-host cap of 8 is an eighth of this cap of 64.
     */
    private int maxRequests = 64;

    private int maxRequestsPerHost = 8;

    /**
     * Trusted before the JVM's own trust managers.
     */
    private X509TrustManager[] x509TrustManagers;

    /**
     * The example's --https option turns this on.
     */
    private boolean ignoreSSLCerts = false;

    private KeyManager[] keyManagers;

    /**
     * Null until set, like the key managers and the hostname verifier.
     */
    private SecureRandom secureRandom;

    private HostnameVerifier hostnameVerifier;

    /**
     * A new object on each call, so changes to one config never reach another caller's.
     */
    public static HttpClientConfig getDefault() {
        return new HttpClientConfig();
    }

    public int getConnectionTimeoutMillis() {
        return connectionTimeoutMillis;
    }

    public void setConnectionTimeoutMillis(int connectionTimeoutMillis) {
        this.connectionTimeoutMillis = connectionTimeoutMillis;
    }

    public int getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public void setReadTimeoutMillis(int readTimeoutMillis) {
        this.readTimeoutMillis = readTimeoutMillis;
    }

    public int getWriteTimeoutMillis() {
        return writeTimeoutMillis;
    }

    public void setWriteTimeoutMillis(int writeTimeoutMillis) {
        this.writeTimeoutMillis = writeTimeoutMillis;
    }

    public long getMaxIdleTimeMillis() {
        return maxIdleTimeMillis;
    }

    public void setMaxIdleTimeMillis(long maxIdleTimeMillis) {
        this.maxIdleTimeMillis = maxIdleTimeMillis;
    }

    public long getKeepAliveDurationMillis() {
        return keepAliveDurationMillis;
    }

    public void setKeepAliveDurationMillis(long keepAliveDurationMillis) {
        this.keepAliveDurationMillis = keepAliveDurationMillis;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    public int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        this.maxRequestsPerHost = maxRequestsPerHost;
    }

    public X509TrustManager[] getX509TrustManagers() {
        return x509TrustManagers;
    }

    /**
     * The array is stored, not copied, so later changes to it are seen through this config.
     */
    public void setX509TrustManagers(X509TrustManager[] x509TrustManagers) {
        this.x509TrustManagers = x509TrustManagers;
    }

    public boolean isIgnoreSSLCerts() {
        return ignoreSSLCerts;
    }

    public void setIgnoreSSLCerts(boolean ignoreSSLCerts) {
        this.ignoreSSLCerts = ignoreSSLCerts;
    }

    public KeyManager[] getKeyManagers() {
        return keyManagers;
    }

    public void setKeyManagers(KeyManager[] keyManagers) {
        this.keyManagers = keyManagers;
    }

    public SecureRandom getSecureRandom() {
        return secureRandom;
    }

    public void setSecureRandom(SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }
}
