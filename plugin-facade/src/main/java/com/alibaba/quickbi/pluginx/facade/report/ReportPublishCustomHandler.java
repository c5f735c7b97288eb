/*
 * Handler type for report publishing, with ReportPublishParameter as both CustomHandler type
 * arguments.
 */
package com.alibaba.quickbi.pluginx.facade.report;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

public interface ReportPublishCustomHandler extends CustomHandler<ReportPublishParameter, ReportPublishParameter> {
}
