package com.alibaba.quickbi.pluginx.facade.demo;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

/**
 * @Desc 自定义handler
 **/
public interface DemoCustomHandler extends CustomHandler<DemoModel,DemoModel>{}
