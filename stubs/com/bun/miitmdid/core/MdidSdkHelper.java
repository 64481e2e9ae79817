// Stand-in for the MSA device-id SDK (it reads a device's advertising ids; not part of this project).
// The device's id is its Settings.Secure.ANDROID_ID; there is no vendor or app id.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    // Returns 0 when the device has an id, else 1 (not supported).
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            listener.OnSupport(false, null);
            return 1;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public String getVAID() {
                return null;
            }

            @Override
            public String getAAID() {
                return null;
            }
        });
        return 0;
    }
}
