/*
 * User of a report access check, carried by ReportAuthParameter. The BI server fills it; these
 * parts read no field of it, so it holds none here.
 */
package com.alibaba.quickbi.pluginx.facade.parameter;

public class UserInfoParameter {
}
