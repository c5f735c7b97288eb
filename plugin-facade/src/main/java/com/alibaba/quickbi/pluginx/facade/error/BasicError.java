/*
 * Contract for error codes: a code, a default and a locale-specific message, and two exception
 * classes to raise.
 */
package com.alibaba.quickbi.pluginx.facade.error;

import java.util.Locale;

public interface BasicError {

    String getCode();

    String getMessage();

    String getMessage(Locale locale);

    Class<? extends BasicException> getExceptionClass();

    Class<? extends BasicThrowException> getThrowExceptionClass();

}
