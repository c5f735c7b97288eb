package com.alibaba.quickbi.pluginx.facade.cube.calculated;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

/**
 * @Desc 计算字段传参处理handler
 **/
public interface CalculatedFieldCustomHandler extends CustomHandler<CalculatedFieldParameter, CalculatedFieldParameter> {
}
