/*
 * Parameter of a CalculatedFieldCustomHandler. The BI server fills it; these parts read no field
 * of it, so it holds none here.
 */
package com.alibaba.quickbi.pluginx.facade.cube.calculated;

public class CalculatedFieldParameter {
}
