/*
 * Parameter of a DemoCustomHandler. The BI server fills it; these parts read no field of it, so it
 * holds none here.
 */
package com.alibaba.quickbi.pluginx.facade.demo;

public class DemoModel {
}
