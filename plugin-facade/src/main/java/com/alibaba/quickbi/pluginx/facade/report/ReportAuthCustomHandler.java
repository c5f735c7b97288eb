/*
 * Handler type for report access, with ReportAuthParameter as both CustomHandler type arguments.
 */
package com.alibaba.quickbi.pluginx.facade.report;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

public interface ReportAuthCustomHandler extends CustomHandler<ReportAuthParameter, ReportAuthParameter> {

}
