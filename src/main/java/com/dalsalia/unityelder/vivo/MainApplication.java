/*
 * Application entry point: it sets vendor values in KLConst, starts SDKStart, then passes the
 * Application to KLStart, whose xlApplication calls KLStart.startObj, so that field must already
 * be assigned.
 */
package com.dalsalia.unityelder.vivo;

import android.app.Application;
import android.content.Context;

import com.quavedor.baselib.KLStart;
import com.quavedor.start.SDKStart;
import com.quavedor.utilslib.KLConst;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        KLConst.OppoSecret = "";
        KLConst.VivoAppId = "YOUR_VIVO_APP_ID";

        SDKStart.getInstance().initSDK();
        KLStart.getInstance().xlApplication(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so initSDK is first called here and then again
        // in onCreate.
        SDKStart.getInstance().initSDK();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
