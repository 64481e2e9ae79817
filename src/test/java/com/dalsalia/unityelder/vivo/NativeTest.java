/*
 * Checks KLNative's package queries against the manifest, and its orientation switches. Switching
 * toward the orientation the screen already has leaves the requested orientation UNSPECIFIED,
 * while switching to the other orientation requests it.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import com.eltevel.base.KLNative;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class NativeTest extends AppTest {

    @Test
    public void packageValuesComeFromTheManifest() {
        assertEquals(1, KLNative.GetVersionCode());
        assertEquals("1.0", KLNative.GetVersionName());
        assertEquals("com.dalsalia.unityelder.vivo", KLNative.GetPackageName());
        assertEquals("vivo", KLNative.GetAppMetadata("channel"));
        // A missing metadata key gives the text "null", not a Java null.
        assertEquals("null", KLNative.GetAppMetadata("no_such_key"));
    }

    @Test
    public void setLandscapeTurnsAPortraitScreen() {
        KLNative.SetPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        KLNative.SetLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    /**
     * The "land" qualifier runs this test on a landscape screen, so SetLandscape finds the screen
     * already landscape.
     */
    @Test
    @Config(qualifiers = "land")
    public void setPortraitTurnsALandscapeScreen() {
        KLNative.SetLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        KLNative.SetPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
