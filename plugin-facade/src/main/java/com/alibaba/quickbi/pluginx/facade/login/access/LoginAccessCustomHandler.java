/*
 * Handler contract that takes a LoginAccessParameter and returns one of the same type.
 */
package com.alibaba.quickbi.pluginx.facade.login.access;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

public interface LoginAccessCustomHandler extends CustomHandler<LoginAccessParameter , LoginAccessParameter>{
}
