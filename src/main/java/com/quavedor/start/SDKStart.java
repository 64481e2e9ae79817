/*
 * Connects the host's IStart lifecycle hooks to the vivo union SDK. initSDK publishes the
 * singletons of this class and of VVLogin, VVInit and VVIAP into static fields of KLStart.
 * xlActivity then runs the setup sequence and reports the result through KLBack. The other hooks
 * are empty, and the key hook declines every key.
 */
package com.quavedor.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.quavedor.baselib.KLStart;
import com.quavedor.impl.IStart;
import com.quavedor.script.KLBack;
import com.quavedor.script.KLCall;
import com.quavedor.util.SpUtil;
import com.quavedor.util.VivoUnionHelper;
import com.quavedor.vivolib.VVIAP;
import com.quavedor.vivolib.VVInit;
import com.quavedor.vivolib.VVLogin;

public class SDKStart implements IStart {

    private static SDKStart instance;

    /**
     * Creates the instance lazily under the class lock; the second null check stops a second
     * instance when two threads pass the first check together.
     */
    public static SDKStart getInstance() {
        if (instance == null) {
            synchronized (SDKStart.class) {
                if (instance == null) {
                    instance = new SDKStart();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSDK() {
        KLStart.startObj = getInstance();
        KLStart.loginObj = VVLogin.getInstance();
        KLStart.initObj = VVInit.getInstance();
        KLStart.iapObj = VVIAP.getInstance();
    }

    @Override
    public void xlApplication(Application application) {

    }

    @Override
    public void xlActivity(Activity activity, Context context) {

        // Must run before VivoUnionHelper.initSdk, which reads the privacy flag through SpUtil and
        // would find no SharedPreferences otherwise.
        SpUtil.getInstance().init(activity);

        VivoUnionHelper.initSdk(context, KLCall.isDebug());

        VVLogin.getInstance().registerCallback();

        VVIAP.getInstance().registerCallback();

        // Reports code 0, the value of KLConst.Err_Success, after the SDK and both callbacks are
        // set up.
        KLBack.UInitResult(0,"成功");
    }

    @Override
    public void xlOnPause() {

    }

    @Override
    public void xlOnResume() {

    }

    @Override
    public void xlOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean xlOnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
