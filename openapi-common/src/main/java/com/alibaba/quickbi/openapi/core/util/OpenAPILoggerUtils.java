/*
 * Logs through one SLF4J logger, prefixing each message with the current thread's trace id from
 * OpenAPIHolder and the caller's class, method and line, taken from the stack. Varargs overloads
 * first run String.format on the message with their arguments, and format then wraps the result in
 * LOG_PATTERN_NORMAL. Each overload builds the prefix only after its level check passes.
 */
package com.alibaba.quickbi.openapi.core.util;

import com.alibaba.quickbi.openapi.core.OpenAPIHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenAPILoggerUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(OpenAPILoggerUtils.class);
    /**
     * Placeholders fill as trace id, class, method, line and message; a missing trace id prints as
     * null.
     */
    private static final String LOG_PATTERN_NORMAL = "[traceId: %s]-[%s#%s#L%s] --> Msg: %s";

    // Stack frame 4 is the code that called the public logging method.
    private static int getLine() {
        // Frames count from 0 as getStackTrace, this helper, format, the public method and then
        // its caller, so format works only when called directly from a public method.
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    private static String getMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    private static String getClassName() {
        return Thread.currentThread().getStackTrace()[4].getClassName();
    }

    private static String format(String msg) {
        String traceId = OpenAPIHolder.getTraceId();
        return String.format(LOG_PATTERN_NORMAL, traceId, getClassName(), getMethodName(), getLine(), msg);
    }

    public static void info(String message, String... args) {
        // The arguments are Strings, so the message may use only %s placeholders; a %d would throw
        // IllegalFormatConversionException.
        message = String.format(message, args);
        if (LOGGER.isInfoEnabled()) {
            String msg = format(message);
            LOGGER.info(msg);
        }
    }

    public static void info(String message) {
        if (LOGGER.isInfoEnabled()) {
            String msg = format(message);
            LOGGER.info(msg);
        }
    }

    public static void debug(String message) {
        if (LOGGER.isDebugEnabled()) {
            String msg = format(message);
            LOGGER.debug(msg);
        }
    }

    public static void debug(String message, String... args) {
        message = String.format(message, args);
        if (LOGGER.isDebugEnabled()) {
            String msg = format(message);
            LOGGER.debug(msg);
        }
    }

    public static void debug(String message, Exception e) {
        if (LOGGER.isDebugEnabled()) {
            String msg = format(message);
            LOGGER.debug(msg, e);
        }
    }

    public static void error(Exception e) {
        if (LOGGER.isErrorEnabled()) {
            // Passes a null message and skips format, so this entry carries no trace id or caller
            // prefix.
            LOGGER.error(null, e);
        }
    }

    public static void error(String message) {
        if (LOGGER.isErrorEnabled()) {
            String msg = format(message);
            LOGGER.error(msg);
        }
    }

    public static void error(String message, String... args) {
        message = String.format(message, args);
        if (LOGGER.isErrorEnabled()) {
            String msg = format(message);
            LOGGER.error(msg);
        }
    }

    public static void error(Exception e, String message) {
        if (LOGGER.isErrorEnabled()) {
            String msg = format(message);
            LOGGER.error(msg, e);
        }
    }

    public static void error(Exception e, String message, String... args) {
        message = String.format(message, args);
        if (LOGGER.isErrorEnabled()) {
            String msg = format(message);
            LOGGER.error(msg, e);
        }
    }
}
