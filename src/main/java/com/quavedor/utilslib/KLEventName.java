/*
 * Event key constants, each formed by appending the private Event_Tag suffix to its own name, so
 * EOAID_GET_KEY equals "EOAID_GET_KEY__kl_event_back_tag__"; all keys share that suffix.
 */
package com.quavedor.utilslib;

public class KLEventName {

    private static final String Event_Tag = "__kl_event_back_tag__";

    //获取OAID的响应
    public static final String EOAID_GET_KEY = "EOAID_GET_KEY" + Event_Tag;

    //请求权限的响应
    public static final String EREQ_PERMISSION_KEY = "EREQ_PERMISSION_KEY" + Event_Tag;

    //Rom权限设置后的响应
    public static final String ESET_PERMISSION_KEY = "ESET_PERMISSION_KEY" + Event_Tag;

    //谷歌Back返回的处理
    public static final String EGPS_BACK_KEY = "EGPS_BACK_KEY" + Event_Tag;

    //华为HMS获取支持
    public static final String EHW_SUPPORT_PAY_KEY = "EHW_SUPPORT_PAY_KEY" + Event_Tag;

}
