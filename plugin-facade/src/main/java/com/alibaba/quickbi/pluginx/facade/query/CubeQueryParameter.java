/*
 * Bundles a data-query request for plugins: a dataset id, the list of query items, a customer
 * system id and a free-form string left for plugin use.
 */
package com.alibaba.quickbi.pluginx.facade.query;

import java.util.List;

public class CubeQueryParameter {

    /**
     * 数据集id
     */
    private String baseId;

    /**
     * 查询项
     */
    List<CubeItem> cubeItems;
    /**
     * 客户系统id
     */
    private String systemUid;

    /**
     * 自定义参数，给插件备用
     */
    private String customParam;

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    /**
     * Returns the stored list itself, not a copy, so a handler that edits it changes this
     * request's query items. It is null until set.
     */
    public List<CubeItem> getCubeItems() {
        return cubeItems;
    }

    public void setCubeItems(List<CubeItem> cubeItems) {
        this.cubeItems = cubeItems;
    }

    public String getSystemUid() {
        return systemUid;
    }

    public void setSystemUid(String systemUid) {
        this.systemUid = systemUid;
    }

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }
}
