/*
 * One query item of a CubeQueryParameter. The BI server fills it; these parts read no field of it,
 * so it holds none here.
 */
package com.alibaba.quickbi.pluginx.facade.query;

public class CubeItem {
}
