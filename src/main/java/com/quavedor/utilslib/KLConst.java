/*
 * Shared result codes and mutable platform settings. Err_Success matches the 0 that SDKStart
 * reports after setup, and VivoAppId is read by VivoSign and VivoUnionHelper at each call.
 */
package com.quavedor.utilslib;

public class KLConst {

    /**
     * 成功客户端返回参数
     * */
    public static final int Err_Success = 0;

    /**
     * 当前返回参数异常
     * */
    public static final int Err_UnknownErr = -990032;

    /**
     * 网络连接错误
     * */
    public static final int Err_NetWork = -990034;

    /**
     * 请求参数异常
     * */
    public static final int Err_ExceptionJson = -990033;

    /**
     * 请求处理故障
     * */

    public static final int Err_OrderHandler = 998118;

    /**
     * 位置信息错误
     * */
    public static final int Err_Location = -990329;

    public static String OppoSecret = "";

    public static String VivoAppId = "";

}
