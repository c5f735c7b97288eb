/*
 * Keeps per-thread request context: trace id, ak, whether a response was set, start time and
 * request status, each in its own ThreadLocal reached through static getters and setters. Values
 * written on one thread are invisible to other threads and stay on that thread until clearContext
 * resets them. On pooled or reused threads, clearContext must therefore run between requests, or
 * the next request sees stale values.
 */
package com.alibaba.quickbi.openapi.core;

import com.alibaba.quickbi.openapi.common.ApiRequestStatusEnum;

import java.io.Serializable;

public class OpenAPIHolder implements Serializable {

    private static final ThreadLocal<String> traceId = new ThreadLocal<>();
    private static final ThreadLocal<String> ak = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> responseSetted = new ThreadLocal<>();
    private static final ThreadLocal<Long> startTime = new ThreadLocal<>();
    private static final ThreadLocal<ApiRequestStatusEnum> requestStatus = new ThreadLocal<>();

    public static void setTraceId(String traceId) {
        OpenAPIHolder.traceId.set(traceId);
    }

    public static String getTraceId() {
        return traceId.get();
    }

    public static String getAk() {
        return ak.get();
    }

    public static void setAk(String ak) {
        OpenAPIHolder.ak.set(ak);
    }

    /**
     * An unset flag reads as false instead of failing when the null Boolean is unboxed.
     */
    public static boolean isResponseSetted() {
        if (null == responseSetted.get()) {
            return false;
        }
        return responseSetted.get();
    }

    public static void setResponseSetted(boolean setted) {
        responseSetted.set(setted);
    }

    /**
     * Returns null until initStartTime has run on this thread.
     */
    public static Long getStartTime() {
        return startTime.get();
    }

    public static void initStartTime() {
        startTime.set(System.currentTimeMillis());
    }

    public static ApiRequestStatusEnum getApiRequestStatus() {
        return requestStatus.get();
    }

    /**
     * First write wins: setting FAILED and then SUCCESS leaves FAILED until clearContext.
     */
    public static void initApiRequestStatus(ApiRequestStatusEnum status) {
        if (requestStatus.get() == null) {
            requestStatus.set(status);
        } else {
            return;
        }
    }

    public static void clearContext() {
        traceId.set(null);
        ak.set(null);
        responseSetted.set(false);
        startTime.set(null);
        requestStatus.set(null);
    }
}
