package com.alibaba.quickbi.pluginx.facade.datasource;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

/**
 * 连接信息处理器
 **/
public interface ConnectionCustomHandler extends CustomHandler<ConnectionParameter, ConnectionParameter> {

}
