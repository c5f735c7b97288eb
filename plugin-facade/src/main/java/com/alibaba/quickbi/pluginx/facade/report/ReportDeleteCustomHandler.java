/*
 * Handler type for report deletion, with ReportDeleteParameter as both CustomHandler type
 * arguments.
 */
package com.alibaba.quickbi.pluginx.facade.report;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

public interface ReportDeleteCustomHandler extends CustomHandler<ReportDeleteParameter, ReportDeleteParameter> {
}
