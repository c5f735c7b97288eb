package com.alibaba.quickbi.pluginx.facade.query;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

/**
 * 数据查询接口相关插件的 handler
 */
public interface CubeQueryCustomHandler extends CustomHandler<CubeQueryParameter, CubeQueryParameter> {
}
