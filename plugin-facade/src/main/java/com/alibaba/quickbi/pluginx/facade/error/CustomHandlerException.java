/*
 * Deprecated unchecked exception whose text is the error's message used as a String.format pattern
 * and filled with the given text.
 */
package com.alibaba.quickbi.pluginx.facade.error;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class CustomHandlerException extends BasicException {

    private String message;

    public CustomHandlerException(BasicError error) {
        super(error);
    }

    public CustomHandlerException(BasicError error, String message) {
        super(error);
        this.message = message;
    }

    @Override
    public String getMessage() {
        if (!StringUtils.isBlank(message)) {
            // Example: pattern "File %s missing" with a.csv gives "File a.csv missing", with no
            // code prefix.
            return String.format(super.getError().getMessage(), message);
        } else {
            return super.getError().getMessage();
        }
    }

}
