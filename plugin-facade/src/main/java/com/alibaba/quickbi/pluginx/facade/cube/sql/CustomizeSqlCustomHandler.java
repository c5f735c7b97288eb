package com.alibaba.quickbi.pluginx.facade.cube.sql;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

/**
 * @Desc 自定义sql传参处理handler
 **/
public interface CustomizeSqlCustomHandler extends CustomHandler<CustomizeSqlParameter,CustomizeSqlParameter>{}
