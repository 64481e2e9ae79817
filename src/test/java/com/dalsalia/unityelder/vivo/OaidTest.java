/*
 * Checks that KLOaid.InitOaid reports the device's ANDROID_ID setting to Unity as the OAID and
 * keeps it for GetOaid. With the setting null, it sends support "false" with no OAID key, and
 * GetOaid gives "". With a value set, the message and GetOaid both carry that value.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;

import com.dravonex.oaid.KLOaid;

import org.json.JSONObject;
import org.junit.Test;

public class OaidTest extends AppTest {

    @Test
    public void initOaidSendsTheDeviceIdAndKeepsIt() throws Exception {
        unity(true);
        // Cleared first, so the unsupported case is seen before any value exists.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        KLOaid.InitOaid();
        JSONObject back = last("UBackFunc");
        assertEquals("EOAID_GET_KEY__kl_event_back_tag__", back.getString("klevent"));
        assertEquals("false", back.getString("support"));
        assertFalse(back.has("OAID"));
        assertEquals("", KLOaid.GetOaid());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c9e2ab7d04c11");
        KLOaid.InitOaid();
        back = last("UBackFunc");
        assertEquals("true", back.getString("support"));
        assertEquals("5f1c9e2ab7d04c11", back.getString("OAID"));
        assertEquals("5f1c9e2ab7d04c11", KLOaid.GetOaid());
    }
}
