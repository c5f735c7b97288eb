/*
 * Drives the demo handler without a servlet container: main turns the arguments after the method
 * type into parameters of a mock GET /login request and passes them, with a mock response, to the
 * inherited process inside a LoginParameter. The handler answers either by leaving results on the
 * parameter or the response, or by throwing PluginLoginRedirectException, and main reports
 * whichever happened.
 */
package backend.example;

import com.alibaba.quickbi.pluginx.facade.login.AbstractLoginCustomHandler;
import com.alibaba.quickbi.pluginx.facade.login.LoginParameter;
import com.alibaba.quickbi.pluginx.facade.login.MethodType;
import com.alibaba.quickbi.pluginx.facade.login.error.PluginLoginRedirectException;
import com.alibaba.quickbi.pluginx.facade.login.model.PluginUserAccount;
import com.alibaba.quickbi.pluginx.facade.model.CustomContext;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Plays the BI server's part for one call of a login plugin: builds a {@link LoginParameter} from
 * the command line, calls {@code process} and prints what the plugin did.
 * <p>
 * Arguments: METHOD_TYPE (LOGIN, LOGOUT or GET_AUTH_SERVER_URL) [--locale=zh_CN] [key=value ...],
 * the pairs being request parameters.
 */
public class LoginPluginExample {

    /**
     * A login plugin that takes the user from the request parameter "user".
     */
    public static class DemoLoginCustomHandler extends AbstractLoginCustomHandler {

        /**
         * Name of the cookie that logout expires, so a LOGOUT run prints it with max age 0.
         */
        static final String SESSION_COOKIE = "plugin_session";

        @Override
        public String getAuthServerUrl(HttpServletRequest request) {
            return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                    + request.getContextPath() + PLUGIN_VERIFY_URI;
        }

        @Override
        public PluginUserAccount login(HttpServletRequest request, CustomContext customContext) {
            String user = request.getParameter("user");
            // A missing or empty user means nobody is logged in yet, so no account is returned.
            if (null == user || user.isEmpty()) {
                throw new PluginLoginRedirectException(null, getAuthServerUrl(request));
            }
            // The one name fills all three constructor arguments, so user=alice gives an account
            // made only of alice.
            return new PluginUserAccount(user, user, user);
        }

        @Override
        public void logout(HttpServletRequest request, HttpServletResponse response, CustomContext customContext) {
            Cookie session = new Cookie(SESSION_COOKIE, "");
            // Max age 0 with an empty value asks the client to drop the cookie at once.
            session.setMaxAge(0);
            session.setPath("/");
            response.addCookie(session);
        }
    }

    public static void main(String[] args) throws Throwable {
        if (args.length < 1) {
            System.err.println("usage: LOGIN|LOGOUT|GET_AUTH_SERVER_URL [--locale=zh_CN] [key=value ...]");
            System.exit(2);
        }
        Locale locale = Locale.ENGLISH;
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/login");
        for (int i = 1; i < args.length; i++) {
            if (args[i].startsWith("--locale=")) {
                // forLanguageTag takes hyphens, so zh_CN becomes zh-CN first; when several
                // --locale options are given, only the last one counts.
                locale = Locale.forLanguageTag(args[i].substring("--locale=".length()).replace('_', '-'));
            } else {
                // Splits at the first '=', so a=b=c gives parameter a with value b=c; each such
                // argument must contain '='.
                int equal = args[i].indexOf('=');
                request.addParameter(args[i].substring(0, equal), args[i].substring(equal + 1));
            }
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        // valueOf needs an exact constant name after upper-casing, so login works but an unknown
        // name throws IllegalArgumentException.
        LoginParameter parameter = new LoginParameter(request, response, MethodType.valueOf(args[0].toUpperCase()), null);

        try {
            new DemoLoginCustomHandler().process(parameter, new CustomContext());
        } catch (PluginLoginRedirectException e) {
            System.out.println("redirect: " + e.getMessage(locale) + ", to " + e.getRedirectUrl());
            // A redirect ends the run, so none of the results below are printed.
            return;
        }
        if (null != parameter.getPluginUserAccount()) {
            System.out.println("account: " + parameter.getPluginUserAccount().getAccountName());
        }
        if (null != parameter.getAuthServerUrl()) {
            System.out.println("auth server URL: " + parameter.getAuthServerUrl());
        }
        for (Cookie cookie : response.getCookies()) {
            System.out.println("response cookie: " + cookie.getName() + ", max age " + cookie.getMaxAge());
        }
    }
}
