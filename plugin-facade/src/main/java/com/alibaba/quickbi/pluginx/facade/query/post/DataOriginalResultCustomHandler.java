package com.alibaba.quickbi.pluginx.facade.query.post;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

/**
 * 数据查询原始结果扩展自定义实现
 */
public interface DataOriginalResultCustomHandler extends CustomHandler<DataOriginalResultParameter,
    DataOriginalResultParameter> {

}
