/*
 * Parameter of a LoginAccessCustomHandler. The BI server fills it; these parts read no field of
 * it, so it holds none here.
 */
package com.alibaba.quickbi.pluginx.facade.login.access;

public class LoginAccessParameter {
}
