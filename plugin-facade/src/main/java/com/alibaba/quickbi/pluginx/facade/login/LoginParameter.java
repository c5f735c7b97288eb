/*
 * Mutable holder passed into and back out of a login handler: the caller sets request, response
 * and methodType, and the handler fills in pluginUserAccount or authServerUrl depending on the
 * method type.
 */
package com.alibaba.quickbi.pluginx.facade.login;

import com.alibaba.quickbi.pluginx.facade.login.model.PluginUserAccount;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录相关的参数，包括request、response、methodType
 *
 */
public class LoginParameter {
    private HttpServletRequest request;
    /**
     * In AbstractLoginCustomHandler only the LOGOUT path reads the response; the other paths use
     * the request alone.
     */
    private HttpServletResponse response;
    private PluginUserAccount pluginUserAccount;
    private String authServerUrl;
    private MethodType methodType;

    /**
     * Leaves every field null, so methodType must be set before the parameter reaches process,
     * which dereferences it.
     */
    public LoginParameter() {
    }

    /**
     * Accepts an initial account but no authServerUrl, which stays null until the
     * GET_AUTH_SERVER_URL path sets it.
     */
    public LoginParameter(HttpServletRequest request,
                          HttpServletResponse response,
                          MethodType methodType,PluginUserAccount pluginUserAccount) {
        this.request = request;
        this.response = response;
        this.methodType = methodType;
        this.pluginUserAccount = pluginUserAccount;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public void setMethodType(MethodType methodType) {
        this.methodType = methodType;
    }

    public String getAuthServerUrl() {
        return authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public PluginUserAccount getPluginUserAccount() {
        return pluginUserAccount;
    }

    public void setPluginUserAccount(PluginUserAccount pluginUserAccount) {
        this.pluginUserAccount = pluginUserAccount;
    }
}
