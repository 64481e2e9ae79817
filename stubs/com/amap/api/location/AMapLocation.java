// Stand-in for the AMap location SDK (a GPS device and AMap's location server, not part of this project):
// it hands the work on to Android's LocationManager and Geocoder.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private int mErrorCode;
    private String mErrorInfo = "";
    private String mLocationDetail = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String address = "";
    String poiName = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo, String locationDetail) {
        super("");
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
        mLocationDetail = locationDetail;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getLocationDetail() {
        return mLocationDetail;
    }

    // 1 satellite (GPS), 2 network
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }

    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    // Android's Geocoder gives no city or area code.
    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
