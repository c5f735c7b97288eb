/*
 * Checks that AbstractLoginCustomHandler.process calls login, logout or getAuthServerUrl according
 * to the parameter's MethodType. Each hook's result is written onto the LoginParameter passed in,
 * and process returns that same object. RecordingHandler supplies the hooks: it either returns a
 * fixed account or throws a redirect, and it counts logouts so the test can tell logout ran. The
 * second test shows that an exception from login leaves process and sets no account.
 */
package com.alibaba.quickbi.pluginx.facade.login;

import com.alibaba.quickbi.pluginx.facade.login.error.PluginLoginRedirectException;
import com.alibaba.quickbi.pluginx.facade.login.model.PluginUserAccount;
import com.alibaba.quickbi.pluginx.facade.model.CustomContext;
import org.junit.Test;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class AbstractLoginCustomHandlerTest {

    /**
     * Logs in "alice" unless told to redirect, and counts its logouts.
     */
    private static class RecordingHandler extends AbstractLoginCustomHandler {

        /**
         * The test sets this field directly before calling process, which makes login throw
         * instead of returning an account.
         */
        private boolean redirect;

        private int logouts;

        @Override
        public String getAuthServerUrl(HttpServletRequest request) {
            return "http://auth" + PLUGIN_VERIFY_URI;
        }

        @Override
        public PluginUserAccount login(HttpServletRequest request, CustomContext customContext) {
            if (redirect) {
                // The null error falls back to REDIRECT_URL_DEBUG, and the redirect URL is the
                // auth server URL above.
                throw new PluginLoginRedirectException(null, getAuthServerUrl(request));
            }
            return new PluginUserAccount("1", "alice", "Alice");
        }

        @Override
        public void logout(HttpServletRequest request, HttpServletResponse response, CustomContext customContext) {
            logouts++;
        }
    }

    /**
     * Only the method type is set; the other constructor arguments are null, and these hooks run
     * fine without them.
     */
    private static LoginParameter parameter(MethodType methodType) {
        return new LoginParameter(null, null, methodType, null);
    }

    @Test
    public void processWritesEachHookResultOntoTheSameParameter() throws Throwable {
        RecordingHandler handler = new RecordingHandler();
        LoginParameter login = parameter(MethodType.LOGIN);
        // assertSame shows that process returns the parameter it was given, not a copy.
        assertSame(login, handler.process(login, new CustomContext()));
        assertEquals("alice", login.getPluginUserAccount().getAccountName());

        LoginParameter logout = parameter(MethodType.LOGOUT);
        assertSame(logout, handler.process(logout, new CustomContext()));
        assertEquals(1, handler.logouts);
        // The logout hook sets no account.
        assertNull(logout.getPluginUserAccount());

        LoginParameter authUrl = parameter(MethodType.GET_AUTH_SERVER_URL);
        assertSame(authUrl, handler.process(authUrl, new CustomContext()));
        assertEquals("http://auth/login/plugin/verify", authUrl.getAuthServerUrl());
    }

    @Test
    public void loginExceptionLeavesTheAccountUnset() throws Throwable {
        RecordingHandler handler = new RecordingHandler();
        handler.redirect = true;
        LoginParameter login = parameter(MethodType.LOGIN);
        try {
            // The redirect exception is expected to come out of process as the same type.
            handler.process(login, new CustomContext());
            fail("the redirect must leave process");
        } catch (PluginLoginRedirectException e) {
            assertEquals("http://auth/login/plugin/verify", e.getRedirectUrl());
        }
        // login threw before it returned, so no account was ever written.
        assertNull(login.getPluginUserAccount());
    }
}
