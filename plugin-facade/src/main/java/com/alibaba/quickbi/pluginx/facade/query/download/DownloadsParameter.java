/*
 * Describes one download request: its name, the user's id and account name, the dataset and report
 * ids, and the file type. All of these are plain String properties with getters and setters and no
 * checks.
 */
package com.alibaba.quickbi.pluginx.facade.query.download;

public class DownloadsParameter {

    /** 下载名称 */
    private String downloadName;

    /** 下载用户id */
    private String userId;

    /** 下载用户账号名 */
    private String accountName;

    /** 报表数据集*/
    private String cubeId;

    /** 报表id */
    private String pageId;

    /** 下载的文件类型 */
    private String fileType;

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCubeId() {
        return cubeId;
    }

    public void setCubeId(String cubeId) {
        this.cubeId = cubeId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * The file type is free text. No set of allowed values is enforced here, so any string, null
     * included, is stored as given.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
