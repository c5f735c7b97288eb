/*
 * Original query result handled by a DataOriginalResultCustomHandler. The BI server fills it;
 * these parts read no field of it, so it holds none here.
 */
package com.alibaba.quickbi.pluginx.facade.query.post;

public class DataOriginalResultParameter {
}
