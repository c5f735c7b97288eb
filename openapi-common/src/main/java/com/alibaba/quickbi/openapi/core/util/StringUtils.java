package com.alibaba.quickbi.openapi.core.util;

public class StringUtils {

    /**
     * True for null or "", false otherwise; blank text such as " " is not empty.
     */
    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
