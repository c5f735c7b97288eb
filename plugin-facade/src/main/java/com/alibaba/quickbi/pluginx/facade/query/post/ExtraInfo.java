/*
 * Records extra details of a data query: the data source id and type, the data model id, a log
 * view address and the base SQL. It can be built empty and filled by setters, or filled at once by
 * the five-argument constructor. toString renders it as text.
 */
package com.alibaba.quickbi.pluginx.facade.query.post;

/**
 * extra information of a data query
 */
public class ExtraInfo {
    /** dataSource Id */
    private String dsId;
    /** data model Id */
    private String cubeId;
    /** log view url */
    private String logView;
    /** base sql*/
    private String sql;
    /** dataSource type */
    private String dsType;

    public ExtraInfo() {

    }

    /**
     * The arguments go in the order dsId, cubeId, logView, sql, dsType. All five are Strings, so
     * swapping two of them still compiles.
     */
    public ExtraInfo(String dsId, String cubeId, String logView, String sql, String dsType) {
        this.dsId = dsId;
        this.cubeId = cubeId;
        this.logView = logView;
        this.sql = sql;
        this.dsType = dsType;
    }

    public String getDsId() {
        return dsId;
    }

    public void setDsId(String dsId) {
        this.dsId = dsId;
    }

    public String getCubeId() {
        return cubeId;
    }

    public void setCubeId(String cubeId) {
        this.cubeId = cubeId;
    }

    public String getLogView() {
        return logView;
    }

    public void setLogView(String logView) {
        this.logView = logView;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getDsType() {
        return dsType;
    }

    public void setDsType(String dsType) {
        this.dsType = dsType;
    }

    @Override
    public String toString() {
        // The output starts with DebugInfo{ and puts each field in single quotes, so a null field
        // appears as 'null'. The full SQL text is included.
        return "DebugInfo{" +
            "dsId='" + dsId + '\'' +
            ", cubeId='" + cubeId + '\'' +
            ", logView='" + logView + '\'' +
            ", sql='" + sql + '\'' +
            ", dsType='" + dsType + '\'' +
            '}';
    }
}
