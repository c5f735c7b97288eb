/*
 * Names the two body formats the HTTP client can write, JSON and URL-encoded form, and maps a
 * Content-Type header value to one of them.
 */
package com.alibaba.quickbi.openapi.client;

/**
 * 数据请求参数格式类型
 *
 */
public enum FormatType {
    /**
     * json类型，放于content中，常用于post,put
     */
    JSON("application/json"),
    /**
     * form表单类型，放于content中，常用于post,put
     */
    FORM("application/x-www-form-urlencoded");

    public String format;

    FormatType(String format) {
        this.format = format;
    }

    /**
     * Uses substring matching, so "application/json; charset=UTF-8" gives JSON. Values are tried
     * in declaration order, and a null input or an unmatched type gives null.
     */
    public static FormatType getFormType(String contentType) {
        if (null == contentType) {
            return null;
        }

        for (FormatType type : FormatType.values()) {
            if (contentType.contains(type.format)) {
                return type;
            }
        }

        return null;
    }
}
