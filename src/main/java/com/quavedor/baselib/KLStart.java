/*
 * Relays Android lifecycle, key and configuration events from the host to the implementation held
 * in startObj. It also keeps the init, login and payment implementations that KLCall sends Unity
 * requests to. All four are public static fields that this class never assigns, and each
 * forwarding method dereferences startObj without a null check. xlActivity prepares KLTool,
 * KLStorage, KLPermission and KLNative, and KLBack and KLCall later depend on the Activity it
 * stores in KLTool.
 */
package com.quavedor.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.eltevel.base.KLNative;
import com.quavedor.impl.IIAP;
import com.quavedor.impl.IInit;
import com.quavedor.impl.ILogin;
import com.quavedor.impl.IStart;
import com.quavedor.script.KLBack;
import com.quavedor.script.KLPermission;
import com.quavedor.utilslib.KLStorage;
import com.quavedor.utilslib.KLTool;

public class KLStart {
    private static KLStart __inst;
    public static IStart startObj;
    // 初始化
    public static IInit initObj;
    // 登录
    public static ILogin loginObj;
    // 支付
    public static IIAP iapObj;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each constructing one.
     */
    public static KLStart getInstance() {
        if (__inst == null) {
            synchronized (KLStart.class) {
                if (__inst == null) {
                    __inst = new KLStart();
                }
            }
        }
        return __inst;
    }

    public void xlApplication(Application app) {
        KLTool.initApplication(app);
        startObj.xlApplication(app);
    }

    // 初始化工具、存储、权限等模块
    public void xlActivity(Activity act, Context ctx) {
        // Utilities and storage are initialised before the delegate runs, while KLPermission and
        // KLNative are initialised only after it returns.
        KLTool.initUtil(act, ctx);
        KLStorage.getInstance().init(ctx);
        startObj.xlActivity(act, ctx);
        KLPermission.init(act, ctx);
        KLNative.init(act, ctx);
    }

    public void xlOnActivityResult(int requestCode, int resultCode, Intent data) {
        startObj.xlOnActivityResult(requestCode, resultCode, data);
    }

    public void xlOnResume() {
        startObj.xlOnResume();
    }

    public void xlOnPause() {
        startObj.xlOnPause();
    }


    public void xlOnRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 已授权

                    } else {// 未授权

                    }

                }
                break;
            default:
                break;
        }
    }

    public boolean xlOnKeyDown(int keyCode, KeyEvent event) {//返回键
        // For the back key, Unity receives UBackKey only when initObj exists and its
        // androidBackKey returns false. Every key, back included, is still passed to the delegate,
        // and the method returns false whatever the delegate answers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (initObj != null) {
                if (!initObj.androidBackKey())
                    KLBack.UAndroidBackKey();//返回键回调
            }
        }
        startObj.xlOnKeyDown(keyCode, event);
        return false;
    }

    public void xlOnConfigurationChanged(Configuration newConfig) {
        // Returns early when KLTool holds no Activity.
        Activity act = KLTool.getActivity();
        if(act == null) return;

       if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if(act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
        }
    }

}
