/*
 * Same SharedPreferences wrapper as SpUtil, but its private file is named after the app's package.
 * init must run before any get or put, since mSP is null until then. The holder class creates the
 * single instance on the first getInstance call.
 */
package com.quavedor.utilslib;

import android.content.Context;
import android.content.SharedPreferences;

public class KLStorage {

    private SharedPreferences mSP = null;
    private Context mContext;

    public static KLStorage getInstance() {
        return KLStorage.Holder.sINSTANCE;
    }


    public void init(Context context) {
        mContext = context;
        String pckName = mContext.getPackageName();
        mSP = mContext.getSharedPreferences(pckName, Context.MODE_PRIVATE);
    }

    private static class Holder {
        private static KLStorage sINSTANCE = new KLStorage();
    }

    private KLStorage() {

    }

    public void putBoolean(String key, boolean value) {
        mSP.edit().putBoolean(key, value).apply();
    }

    /**
     * defValue is unboxed, so a null default throws NullPointerException.
     */
    public boolean getBoolean(String key, Boolean defValue) {
        return mSP.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        mSP.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return  mSP.getString(key, defValue);
    }
}
