/*
 * Context the BI server passes to every CustomHandler.process call. The BI server fills it; these
 * parts read no field of it, so it holds none here.
 */
package com.alibaba.quickbi.pluginx.facade.model;

public class CustomContext {
}
