// Stand-in for the AMap location SDK (a GPS device and AMap's location server, not part of this project):
// it hands the work on to Android's LocationManager and Geocoder.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress;

    public enum AMapLocationMode {Hight_Accuracy}

    public enum AMapLocationProtocol {HTTP}

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    // The stand-in takes one last known fix from Android, so mode, timing, scan, cache and
    // protocol settings have no effect on it.
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeOut) {
    }

    public void setInterval(long interval) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }
}
