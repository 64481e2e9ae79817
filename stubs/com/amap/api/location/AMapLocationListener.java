// Stand-in for the AMap location SDK (a GPS device and AMap's location server, not part of this project):
// it hands the work on to Android's LocationManager and Geocoder.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
