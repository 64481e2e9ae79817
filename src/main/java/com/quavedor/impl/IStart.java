/*
 * Lifecycle hooks that KLStart forwards application, activity, result, pause, resume and key
 * events to through startObj. KLStart calls neither initSDK nor onRequestPermissionsResult on it.
 */
package com.quavedor.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public interface IStart {
    void xlApplication(Application app);

    void xlActivity(Activity act, Context ctx);

    void xlOnActivityResult(int requestCode, int resultCode, Intent data);

    void initSDK();

    void xlOnPause();

    void xlOnResume();

    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

    boolean xlOnKeyDown(int keyCode, KeyEvent event);

}
