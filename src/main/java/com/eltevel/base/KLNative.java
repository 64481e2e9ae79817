/*
 * Static helpers for screen orientation, package version, package name and manifest meta-data.
 * init stores the Activity and Context that every other method reads, and KLStart.xlActivity is
 * where it is called; any call made before that dereferences null and throws. Package lookup
 * failures are caught and turned into default return values instead of being thrown.
 */
package com.eltevel.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class KLNative {
    private static Context mContext;
    private static Activity mActivity;

    public static void init(Activity act, Context ctx) {
        mActivity = act;
        mContext = ctx;
    }

    //设置横屏
    public static void SetLandscape() {
        // Requests landscape only when the device is currently portrait; other orientations, such
        // as undefined, are left alone.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    //设置竖屏
    public static void SetPortrait() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //获取VC
    public static int GetVersionCode() {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int resultCode = 0;
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            resultCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    public static String GetVersionName() {
        String resultName = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            resultName = packageInfo.versionName;
            // A null and an empty versionName both yield an empty string, and a lookup exception
            // leaves resultName at its initial empty value.
            if (null != resultName && resultName.length() > 0) {
                return resultName;
            } else {
                return "";
            }
        } catch (Exception e) {
        }
        return resultName;
    }

    //包名
    public static String GetPackageName() {
        return mContext.getPackageName();
    }

    //清单文件-apk 配置文件
    public static String GetAppMetadata(String key) {
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key gives the four-letter string "null" through String.valueOf, while a
            // manifest with no meta-data leaves metaData null, and that exception is caught so the
            // method returns an empty string.
            Object value = appInfo.metaData.get(key);
            return String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
