/*
 * Handler type for downloads, with DownloadsParameter as both CustomHandler type arguments.
 */
package com.alibaba.quickbi.pluginx.facade.query.download;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

public interface DownloadsCustomHandler extends CustomHandler<DownloadsParameter, DownloadsParameter> {
}
