/*
 * Checks the per-request state kept by OpenAPIHolder's static methods and the log line that
 * OpenAPILoggerUtils builds from it. The first test sets several values, then shows that the first
 * request status sticks and that clearContext resets all of them. The second test captures
 * standard error to read one logged line.
 */
package com.alibaba.quickbi.openapi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.quickbi.openapi.common.ApiRequestStatusEnum;
import com.alibaba.quickbi.openapi.core.util.OpenAPILoggerUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class OpenAPIHolderTest {

    @After
    public void tearDown() {
        // The holder keeps its values between static calls, so without this a trace id set by one
        // test would still be there in the next.
        OpenAPIHolder.clearContext();
    }

    @Test
    public void firstRequestStatusWinsUntilClearContext() {
        OpenAPIHolder.setTraceId("t-1");
        OpenAPIHolder.setAk("ak");
        OpenAPIHolder.setResponseSetted(true);
        OpenAPIHolder.initStartTime();
        OpenAPIHolder.initApiRequestStatus(ApiRequestStatusEnum.FAILED);
        // This second status is ignored, so FAILED is what the assert reads.
        OpenAPIHolder.initApiRequestStatus(ApiRequestStatusEnum.SUCCESS);
        assertEquals(ApiRequestStatusEnum.FAILED, OpenAPIHolder.getApiRequestStatus());

        OpenAPIHolder.clearContext();

        assertNull(OpenAPIHolder.getTraceId());
        assertNull(OpenAPIHolder.getAk());
        assertFalse(OpenAPIHolder.isResponseSetted());
        assertNull(OpenAPIHolder.getStartTime());
        assertNull(OpenAPIHolder.getApiRequestStatus());
        // Once the context is cleared, the status can be set again.
        OpenAPIHolder.initApiRequestStatus(ApiRequestStatusEnum.SUCCESS);
        assertEquals(ApiRequestStatusEnum.SUCCESS, OpenAPIHolder.getApiRequestStatus());
    }

    @Test
    public void loggerWritesTraceIdAndCaller() {
        OpenAPIHolder.setTraceId("trace-42");
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream flushes on each write, and the finally block restores the real stream even if
        // info throws.
        System.setErr(new PrintStream(out, true));
        try {
            OpenAPILoggerUtils.info("hello %s", "world");
        } finally {
            System.setErr(err);
        }

        String line = out.toString();
        // The caller part ends in "#L" and then a line number; the test doesn't fix that number,
        // so moving the call doesn't break it.
        assertTrue(line, line.contains("[traceId: trace-42]-[" + getClass().getName() + "#loggerWritesTraceIdAndCaller#L"));
        assertTrue(line, line.contains("--> Msg: hello world"));
    }
}
