package com.alibaba.quickbi.pluginx.facade;

import com.alibaba.quickbi.pluginx.facade.model.CustomContext;

/**
 * @Desc 自定义handler
 **/
public interface CustomHandler<T, R> {
    /**
     * 业务处理方法
     *
     * @param t             入参
     * @param customContext 上下文
     * @return 出参
     */
    R process(T t, CustomContext customContext) throws Throwable;
}
