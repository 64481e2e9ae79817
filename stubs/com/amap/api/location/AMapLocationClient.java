// Stand-in for the AMap location SDK (a GPS device and AMap's location server, not part of this project):
// it hands the work on to Android's LocationManager and Geocoder.
// Like the SDK, it refuses to be built until the privacy notice was shown and agreed to.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private final Context mContext;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!sPrivacyShown || !sPrivacyAgreed) {
            throw new Exception("隐私合规: updatePrivacyShow and updatePrivacyAgree must both say yes first");
        }
        mContext = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    // Reports the device's last known fix (GPS, then network) to the listener.
    public void startLocation() {
        // This stub answers synchronously, calling the listener once before startLocation returns
        // and with no fresh fix, while the AMap SDK locates in the background, calls the listener
        // later, and keeps calling it at each interval unless set to locate once.
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mListener.onLocationChanged(new AMapLocation(12, "缺少定位权限", "定位失败：缺少定位权限"));
            return;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last == null) {
            mListener.onLocationChanged(new AMapLocation(4, "无可用定位", "定位失败：设备没有已知位置"));
            return;
        }
        AMapLocation location = new AMapLocation(last);
        if (mOption.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    location.country = a.getCountryName();
                    location.province = a.getAdminArea();
                    location.city = a.getLocality();
                    location.district = a.getSubLocality();
                    location.address = a.getAddressLine(0);
                    location.poiName = a.getFeatureName();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mListener.onLocationChanged(location);
    }

    /**
     * This body is empty because nothing keeps running after startLocation in this stub, while in
     * the AMap SDK stopLocation ends the updates that startLocation began.
     */
    public void stopLocation() {
    }
}
