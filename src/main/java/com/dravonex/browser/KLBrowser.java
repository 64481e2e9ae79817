/*
 * Provides a static initBrowser entry point whose body performs no work.
 */
package com.dravonex.browser;

public class KLBrowser {




    public static void  initBrowser(){
    }



}
