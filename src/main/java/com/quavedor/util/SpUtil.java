/*
 * Wraps one private SharedPreferences file named vivo_demo behind a lazily created singleton. init
 * must run before any get or put, because mSP stays null until then. VivoUnionHelper reads the
 * PRIVACY_PASS flag through this class.
 */
package com.quavedor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private Context mContext;
    private SharedPreferences mSP;

    public static SpUtil getInstance() {
        return Holder.sINSTANCE;
    }
    public void init(Context context) {

        mContext = context;
        mSP = mContext.getSharedPreferences("vivo_demo", Context.MODE_PRIVATE);
    }


    /**
     * Loaded on the first getInstance call, so the class loader creates exactly one SpUtil without
     * explicit locking.
     */
    private static class Holder {
        private static SpUtil sINSTANCE = new SpUtil();
    }

    private SpUtil() {


    }

    /** 隐私协议是否已同意*/
    public static final String PRIVACY_PASS = "privacyPass";

    public static final String VIVO_OPEN_ID = "VIVO_OOPEN_ID_DATA_sichuan";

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
