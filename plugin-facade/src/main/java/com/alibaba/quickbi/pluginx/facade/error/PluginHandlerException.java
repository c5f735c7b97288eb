/*
 * Checked exception that only wraps another throwable as its cause.
 */
package com.alibaba.quickbi.pluginx.facade.error;

/**
 * @Desc 接口错误
 **/
public class PluginHandlerException extends Exception {
    
    public PluginHandlerException(Throwable cause) {
        super(cause);
    }
}
