/*
 * Unchecked redirect signal for login hooks that carries a BasicError, which falls back to
 * REDIRECT_URL_DEBUG when the caller passes null, plus an optional redirect URL.
 */
package com.alibaba.quickbi.pluginx.facade.login.error;

import com.alibaba.quickbi.pluginx.facade.error.BasicError;
import com.alibaba.quickbi.pluginx.facade.error.BasicException;

public class PluginLoginRedirectException extends BasicException {

    private String redirectUrl;

    public PluginLoginRedirectException(BasicError error) {
        super(null == error ? PluginAuthxError.REDIRECT_URL_DEBUG : error);
    }

    public PluginLoginRedirectException(BasicError error, String redirectUrl) {
        super(null == error ? PluginAuthxError.REDIRECT_URL_DEBUG : error);
        this.redirectUrl = redirectUrl;
    }

    /**
     * Null when the exception was built with the one-argument constructor.
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }
}
