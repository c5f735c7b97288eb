/*
 * Checks the text that the error types build from a BasicError and a locale. BasicException joins
 * the code, message and detail. CustomHandlerException fills the error's format pattern with its
 * arguments. PluginLoginRedirectException falls back to a default error, and PluginAuthxError
 * picks its text by locale.
 */
package com.alibaba.quickbi.pluginx.facade.error;

import com.alibaba.quickbi.pluginx.facade.login.error.PluginAuthxError;
import com.alibaba.quickbi.pluginx.facade.login.error.PluginLoginRedirectException;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class BasicExceptionTest {

    /**
     * An error whose message is a format pattern, as CustomHandlerException expects.
     */
    private enum FileError implements BasicError {
        MISSING;

        @Override
        public String getCode() {
            return "FILE_01";
        }

        @Override
        public String getMessage() {
            return "File %s missing";
        }

        /**
         * The pattern is the same for every locale, so the formatting test doesn't depend on the
         * JVM's default locale.
         */
        @Override
        public String getMessage(Locale locale) {
            return getMessage();
        }

        @Override
        public Class<? extends BasicException> getExceptionClass() {
            return CustomHandlerException.class;
        }

        @Override
        public Class<? extends BasicThrowException> getThrowExceptionClass() {
            return null;
        }
    }

    @Test
    public void messageJoinsCodeMessageAndDetail() {
        // The empty braces make an anonymous subclass. getMessage() is expected to be "code |
        // message | detail", and getMessage(Locale) drops the code.
        BasicException withDetail = new BasicException(PluginAuthxError.REDIRECT_URL_DEBUG, "to x") {
        };
        assertEquals("AUTHX_01000 | System redirection | to x", withDetail.getMessage());
        assertEquals("系统重定向 | to x", withDetail.getMessage(Locale.SIMPLIFIED_CHINESE));

        // A detail of only a space counts as no detail, so neither it nor its " | " separator
        // appears.
        BasicException blankDetail = new BasicException(PluginAuthxError.REDIRECT_URL_DEBUG, " ") {
        };
        assertEquals("AUTHX_01000 | System redirection", blankDetail.getLocalizedMessage());
        assertEquals("System redirection", blankDetail.getMessage(Locale.US));
    }

    @Test
    public void customHandlerExceptionFormatsTheErrorMessage() {
        // "a.csv" fills the %s. With no arguments the pattern comes back unformatted, with %s
        // still in it.
        assertEquals("File a.csv missing", new CustomHandlerException(FileError.MISSING, "a.csv").getMessage());
        assertEquals("File %s missing", new CustomHandlerException(FileError.MISSING).getMessage());
    }

    @Test
    public void redirectWithoutErrorFallsBackToRedirectUrlDebug() {
        // A null error falls back to REDIRECT_URL_DEBUG, and this constructor sets no redirect
        // URL.
        PluginLoginRedirectException e = new PluginLoginRedirectException(null);
        assertSame(PluginAuthxError.REDIRECT_URL_DEBUG, e.getError());
        assertNull(e.getRedirectUrl());
    }

    @Test
    public void authxErrorTextFollowsTheLocale() {
        PluginAuthxError error = PluginAuthxError.REDIRECT_URL_DEBUG;
        // A null locale gets the English text. CHINA and TAIWAN get different Chinese texts.
        assertEquals("System redirection", error.getMessage(null));
        assertEquals("System redirection", error.getMessage(Locale.ENGLISH));
        assertEquals("系统重定向", error.getMessage(Locale.CHINA));
        assertEquals("系統重定向", error.getMessage(Locale.TAIWAN));
    }
}
