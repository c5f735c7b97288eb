/*
 * Identifies a report deletion by the acting user's id and the report's worksId. Both are plain
 * Strings, stored without validation.
 */
package com.alibaba.quickbi.pluginx.facade.report;

public class ReportDeleteParameter {
    /**
     * 用户id
     */
    private String userId;

    /**
     * 报表id
     */
    private String worksId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }
}
