/*
 * Holds static vivo settings assigned at runtime; VivoSign signs payments with APP_KEY.
 */
package com.quavedor.util;

public class Config {
    public static String CP_ID = "";

    public static String APP_KEY = "";
}
