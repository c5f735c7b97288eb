/*
 * Selects which hook AbstractLoginCustomHandler.process calls for a LoginParameter.
 */
package com.alibaba.quickbi.pluginx.facade.login;

public enum MethodType {

    LOGIN,

    LOGOUT,

    GET_AUTH_SERVER_URL

}
