/*
 * Base class for login plugins: process dispatches a LoginParameter by its MethodType to one of
 * three abstract hooks that subclasses implement, writes the hook's result onto that same
 * parameter object and returns it. The login path stores the user account, the logout path only
 * acts on the request and response, and the auth-server-URL path stores the URL.
 */
package com.alibaba.quickbi.pluginx.facade.login;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;
import com.alibaba.quickbi.pluginx.facade.error.PluginHandlerException;
import com.alibaba.quickbi.pluginx.facade.login.error.PluginLoginRedirectException;
import com.alibaba.quickbi.pluginx.facade.login.model.PluginUserAccount;
import com.alibaba.quickbi.pluginx.facade.model.CustomContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 插件登录模式接口
 */
public abstract class AbstractLoginCustomHandler implements CustomHandler<LoginParameter, LoginParameter> {

    /**
     * 插件校验接口路径
     */
    protected static final String PLUGIN_VERIFY_URI = "/login/plugin/verify";

    /**
     * 获取授权地址
     */
    public abstract String getAuthServerUrl(HttpServletRequest request);

    /**
     * 执行登录逻辑
     */
    public abstract PluginUserAccount login(HttpServletRequest request, CustomContext customContext) throws PluginLoginRedirectException, PluginHandlerException;

    /**
     * 执行登出逻辑
     */
    public abstract void logout(HttpServletRequest request, HttpServletResponse response, CustomContext customContext) throws PluginLoginRedirectException, PluginHandlerException;

    /**
     * 登录相关的入口，按methodType分发；未知类型返回null
     *
     * @param loginParameter 插件参数
     * @param customContext  插件上下文
     */
    @Override
    public LoginParameter process(LoginParameter loginParameter, CustomContext customContext) throws Throwable {
        // getMethodType is dereferenced before any comparison, so a null method type throws
        // NullPointerException before any hook runs.
        if (loginParameter.getMethodType().equals(MethodType.LOGIN)) {
            // If login throws, the exception leaves process and the account is not set.
            loginParameter.setPluginUserAccount(this.login(loginParameter.getRequest(), customContext));
            return loginParameter;
        } else if (loginParameter.getMethodType().equals(MethodType.LOGOUT)) {
            this.logout(loginParameter.getRequest(), loginParameter.getResponse(), customContext);
            return loginParameter;
        } else if (loginParameter.getMethodType().equals(MethodType.GET_AUTH_SERVER_URL)) {
            String authServerUrl = this.getAuthServerUrl(loginParameter.getRequest());
            loginParameter.setAuthServerUrl(authServerUrl);
            return loginParameter;
        } else {
            // All three MethodType constants are handled above, so no current constant reaches
            // this branch.
            return null;
        }
    }
}
