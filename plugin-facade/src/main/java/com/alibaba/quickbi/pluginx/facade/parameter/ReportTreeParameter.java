/*
 * Carries the data of one report or directory tree node as a mutable bean: ids, type, parent id,
 * owner, workspace, timestamps, version fields and several Integer flags. Every property has a
 * plain getter and setter, with no validation, defaults or links between fields.
 */
package com.alibaba.quickbi.pluginx.facade.parameter;

import java.util.Date;

public class ReportTreeParameter {

    /**
     * A primitive long, so an unset id reads as 0 rather than null, and a missing id cannot be
     * told apart from zero.
     */
    private long id;

    //目录id或者Id
    private String treeId;

    /**
     * The String type and the Integer subType are kept separately, and neither setter checks one
     * against the other.
     */
    private String type;

    private String name;

    private String pid;

    private String ownerNum;

    private String ownerName;

    private String modifyUser;

    /**
     * Both timestamps are stored by reference: the setters keep the Date passed in, so later
     * changes to that Date show through the getters.
     */
    private Date gmtCreate;

    private Date gmtModified;

    private String workspaceId;

    /**
     * This field and the other Integer fields (authLevel, subType, publishStatus,
     * shareToWorkspace) are boxed, so they stay null until set. Unboxing one of them to an int
     * while it is null throws NullPointerException.
     */
    private Integer auth3rdFlag;

    private String version;

    /**
     * branchVersion is independent of version; setting one never changes or checks the other.
     */
    private String branchVersion;

    private Integer authLevel;

    private Integer subType;

    private String description;

    private Integer publishStatus;

    private Integer shareToWorkspace;

    /**
     * Takes a primitive long, so passing a null Long unboxes and throws NullPointerException
     * before the field is touched.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getTreeId() {
        return treeId;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }


    public void setOwnerNum(String ownerNum) {
        this.ownerNum = ownerNum;
    }

    public String getOwnerNum() {
        return ownerNum;
    }


    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerName() {
        return ownerName;
    }


    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }


    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public String getBranchVersion() {
        return branchVersion;
    }

    public void setBranchVersion(String branchVersion) {
        this.branchVersion = branchVersion;
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public Integer getAuth3rdFlag() {
        return auth3rdFlag;
    }

    public void setAuth3rdFlag(Integer auth3rdFlag) {
        this.auth3rdFlag = auth3rdFlag;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public Integer getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(Integer authLevel) {
        this.authLevel = authLevel;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(Integer publishStatus) {
        this.publishStatus = publishStatus;
    }

    public Integer getShareToWorkspace() {
        return shareToWorkspace;
    }

    public void setShareToWorkspace(Integer shareToWorkspace) {
        this.shareToWorkspace = shareToWorkspace;
    }
}
