/*
 * Pairs a report's tree data and the user's info with the requested URI, plus an isAllowed access
 * flag that is read and written through accessors.
 */
package com.alibaba.quickbi.pluginx.facade.report;

import com.alibaba.quickbi.pluginx.facade.parameter.ReportTreeParameter;
import com.alibaba.quickbi.pluginx.facade.parameter.UserInfoParameter;

public class ReportAuthParameter {

    /**
     * 报表信息
     */
    private ReportTreeParameter reportTreeParameter;

    /**
     * 用户信息
     */
    private UserInfoParameter userInfoParameter;

    /**
     * 访问地址
     */
    private String requestUri;

    /**
     * 是否允许访问
     */
    private boolean isAllowed;

    public ReportTreeParameter getReportTreeParameter() {
        return reportTreeParameter;
    }

    public void setReportTreeParameter(ReportTreeParameter reportTreeParameter) {
        this.reportTreeParameter = reportTreeParameter;
    }

    public UserInfoParameter getUserInfoParameter() {
        return userInfoParameter;
    }

    public void setUserInfoParameter(UserInfoParameter userInfoParameter) {
        this.userInfoParameter = userInfoParameter;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    /**
     * The boolean field defaults to false, so access reads as not allowed until setAllowed(true)
     * is called.
     */
    public boolean isAllowed() {
        return isAllowed;
    }

    /**
     * Under JavaBeans naming, the isAllowed/setAllowed pair exposes a boolean property called
     * allowed, not isAllowed.
     */
    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }
}
