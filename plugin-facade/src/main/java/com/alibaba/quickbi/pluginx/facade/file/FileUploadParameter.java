/*
 * Mutable bean carrying an uploaded multipart file and the options for reading it into a table:
 * file type, an identifying name, header and trim flags, column model text and a physical table
 * name. It has only getters and setters; withHead and trim start as true, and every other field
 * starts null.
 */
package com.alibaba.quickbi.pluginx.facade.file;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传参数
 *
 */
public class FileUploadParameter {

    /**
     * 上传的文件
     */
    private MultipartFile file;

    /**
     * 文件类型
     */
    private String fileType;
    /**
     * 标识字符串
     */
    private String identifyName;
    /**
     * 是否有头
     */
    private Boolean withHead = true;
    /**
     * 是否去除trim
     */
    private Boolean trim = true;

    /**
     * 表和字段名信息
     */
    private String tableColumnModelList;

    /**
     * 物理表名
     */
    private String physicalTableName;

    public MultipartFile getFile() {
        return file;
    }

    public void setFile(MultipartFile file) {
        this.file = file;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    /**
     * Boxed Boolean, so a setter can make it null; any code that unboxes it has to handle that
     * case.
     */
    public Boolean getWithHead() {
        return withHead;
    }

    public void setWithHead(Boolean withHead) {
        this.withHead = withHead;
    }

    /**
     * Also boxed and settable to null, despite starting as true.
     */
    public Boolean getTrim() {
        return trim;
    }

    public void setTrim(Boolean trim) {
        this.trim = trim;
    }

    /**
     * Held as a single String, not a list; the code that reads it decides its format.
     */
    public String getTableColumnModelList() {
        return tableColumnModelList;
    }

    public void setTableColumnModelList(String tableColumnModelList) {
        this.tableColumnModelList = tableColumnModelList;
    }

    public String getPhysicalTableName() {
        return physicalTableName;
    }

    public void setPhysicalTableName(String physicalTableName) {
        this.physicalTableName = physicalTableName;
    }
}
