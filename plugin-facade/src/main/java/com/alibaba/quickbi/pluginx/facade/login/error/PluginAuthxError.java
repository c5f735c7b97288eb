/*
 * Login error codes implementing BasicError, each with English, simplified Chinese and traditional
 * Chinese text. Its one constant is the default error of PluginLoginRedirectException, and both of
 * its exception-class getters return null.
 */
package com.alibaba.quickbi.pluginx.facade.login.error;

import com.alibaba.quickbi.pluginx.facade.error.BasicError;
import com.alibaba.quickbi.pluginx.facade.error.BasicException;
import com.alibaba.quickbi.pluginx.facade.error.BasicThrowException;

import java.util.Locale;
import java.util.Objects;

public enum PluginAuthxError implements BasicError {


    /**
     * 系统重定向
     */
    REDIRECT_URL_DEBUG("AUTHX_01000", "System redirection", "系统重定向", "系統重定向");

    public static final String ZH = "zh";

    public static final String TW = "tw";

    /**
     * Package-private final fields, readable directly by classes in this package as well as
     * through the getters.
     */
    final String code;

    final String message;

    final String cnMessage;

    final String twMessage;

    PluginAuthxError(String code, String message, String cnMessage, String twMessage) {
        this.code = code;
        this.message = message;
        this.cnMessage = cnMessage;
        this.twMessage = twMessage;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public String getCnMessage() {
        return cnMessage;
    }

    public String getTwMessage() {
        return twMessage;
    }

    /**
     * A null or non-zh locale gives English; zh with country tw, compared case-insensitively,
     * gives twMessage; any other zh locale gives cnMessage. Example: zh_TW yields twMessage, zh_CN
     * and plain zh yield cnMessage, en_US yields message.
     */
    @Override
    public String getMessage(Locale locale) {
        if (Objects.isNull(locale) || !ZH.equalsIgnoreCase(locale.getLanguage())) {
            return this.message;
        }

        if (TW.equalsIgnoreCase(locale.getCountry())) {
            return this.twMessage;
        }
        return this.cnMessage;
    }

    @Override
    public Class<? extends BasicException> getExceptionClass() {
        return null;
    }

    @Override
    public Class<? extends BasicThrowException> getThrowExceptionClass() {
        return null;
    }

}
