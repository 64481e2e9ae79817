/*
 * Debug-only logger: each public method passes a level code and its arguments to __log. __log logs
 * nothing unless KLCall.isDebug() is true; otherwise it joins the arguments into one line and
 * writes it with the tag for that level.
 */
package com.quavedor.utilslib;

import android.util.Log;

import com.quavedor.script.KLCall;

public class KLLog {

    private static final int T_INFO = 0;
    private static final int T_ERR = 1;
    private static final int T_WARN = 2;

    private static void __log(int type,Object ...param) {
        if (!KLCall.isDebug())
            return;

        // A null array, as from print((Object[]) null), logs a fixed error under a tag without the
        // colon and stops.
        if (null == param) {
            Log.e("java-quavedor","日志 param is null");
            return;
        }

        int length = param.length;

        String aStr = "";
        // Each argument's toString is followed by two spaces, so print("a", 1) logs "a  1  "; a
        // null argument throws NullPointerException.
        for (int i = 0 ; i < length; i++) {
            aStr = aStr + param[i].toString() + "  ";
        }

        if (type == T_INFO) {
            Log.i("java-quavedor:", aStr);
        } else if (T_WARN == type) {
            Log.w("java-quavedor:", aStr);
        } else if (T_ERR == type) {
            Log.e("java-quavedor:", aStr);
        }
    }

    public static void print (Object ...param) {
        __log(T_INFO,param);
    }

    public static void error(Object ...param) {
        __log(T_ERR,param);
    }

    public static void warn(Object ...param) {
        __log(T_WARN,param);
    }

    public static void UPrint(String param) {
        __log(T_INFO,param);
    }

    public static void UError(String param) {
        __log(T_ERR,param);
    }

    public static void UWarn(String param) {
        __log(T_WARN,param);
    }
}
