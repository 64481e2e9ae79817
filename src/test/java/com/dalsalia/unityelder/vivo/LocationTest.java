/*
 * Checks KLGaoDe.ReqLocation against Robolectric's LocationManager and a Geocoder shadow. The
 * first call has fine-location permission but no known location, and it reports klStatus 4 with
 * the failure text. Once a network-provider location and one stored address are set, the second
 * call reports status 0. That reply carries the coordinates and each address part under its own
 * field of data.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.dravonex.gaode.KLGaoDe;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Installs the shadow for every test in this class, in place of the framework Geocoder.
 */
@Config(shadows = LocationTest.OneAddressGeocoder.class)
public class LocationTest extends AppTest {

    // The geocoder of a device that knows one address for every place.
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Static so the test can set the answer before calling. Java leaves it null until it is
         * set.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Makes every Geocoder.isPresent() check answer true.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults: every lookup gets a one-element list holding
            // the current address.
            return Collections.singletonList(address);
        }
    }

    @Test
    public void reqLocationSendsTheLastKnownFixWithItsAddress() throws Exception {
        unity(true);
        // Permission is granted up front, so the first call can only fail for lack of a known
        // location.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        KLGaoDe.ReqLocation();
        JSONObject back = last("UBackFunc");
        assertEquals("EGPS_BACK_KEY__kl_event_back_tag__", back.getString("klevent"));
        assertEquals(4, back.getInt("klStatus"));
        assertEquals("定位失败：设备没有已知位置", back.getString("klMsg"));

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.65);
        fix.setLongitude(104.07);
        // The location is set on the network provider only, and the second call picks it up as the
        // last known position.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        OneAddressGeocoder.address = new Address(Locale.CHINA);
        OneAddressGeocoder.address.setCountryName("中国");
        OneAddressGeocoder.address.setAdminArea("四川省");
        OneAddressGeocoder.address.setLocality("成都市");
        OneAddressGeocoder.address.setSubLocality("武侯区");
        OneAddressGeocoder.address.setAddressLine(0, "四川省成都市武侯区人民南路四段");
        OneAddressGeocoder.address.setFeatureName("天府广场");
        KLGaoDe.ReqLocation();
        back = last("UBackFunc");
        assertEquals(0, back.getInt("klStatus"));
        assertEquals("成功", back.getString("klMsg"));
        JSONObject data = back.getJSONObject("data");
        // The 1e-9 delta leaves room for the doubles passing through JSON.
        assertEquals(30.65, data.getDouble("latitude"), 1e-9);
        assertEquals(104.07, data.getDouble("longitude"), 1e-9);
        assertEquals("中国", data.getString("country"));
        assertEquals("四川省", data.getString("province"));
        assertEquals("成都市", data.getString("city"));
        assertEquals("武侯区", data.getString("district"));
        assertEquals("四川省成都市武侯区人民南路四段", data.getString("formattedAddress"));
        assertEquals("天府广场", data.getString("poiName"));
    }
}
