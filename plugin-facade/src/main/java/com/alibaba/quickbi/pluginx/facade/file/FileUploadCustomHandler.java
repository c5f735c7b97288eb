/*
 * Handler contract that takes a FileUploadParameter and returns one of the same type.
 */
package com.alibaba.quickbi.pluginx.facade.file;

import com.alibaba.quickbi.pluginx.facade.CustomHandler;

public interface FileUploadCustomHandler extends CustomHandler<FileUploadParameter,FileUploadParameter> {

}
