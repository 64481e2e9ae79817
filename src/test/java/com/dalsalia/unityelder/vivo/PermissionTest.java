/*
 * Exercises KLPermission from Unity's side. It covers the synchronous checks for granted, special
 * and permanently denied permissions, the asynchronous request whose outcome reaches GameRoot, and
 * the settings dialog shown after a refusal. Permissions are passed as a JSON object whose "list"
 * holds the names. answer() plays Android's permission screen by completing the pending
 * ACTION_REQUEST_PERMISSIONS activity with chosen results, so each request here is followed by
 * answer() before the next one.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.quavedor.script.KLPermission;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PermissionTest extends AppTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";

    /**
     * For example, list(CAMERA) gives {"list":["android.permission.CAMERA"]}, and no arguments
     * give an empty list.
     */
    private static String list(String... permissions) {
        return "{\"list\":" + new org.json.JSONArray(java.util.Arrays.asList(permissions)) + "}";
    }

    // Android's answer to the permission request that the last call made.
    private JSONObject answer(int... results) throws Exception {
        // Idles so that the request started by the last call is recorded and can be taken.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Fails the test if the last started activity is not a permission request, for example
        // when the call asked for nothing.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // Echoes the requested names with the chosen results, matched by position, in the order
        // the request used.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivers the answer to the activity; the outcome then reaches GameRoot, where last()
        // reads it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        return last("UBackFunc");
    }

    private static AlertDialog permissionDialog(String... permissions) {
        KLPermission.SetPermissionDialog(list(permissions));
        // The test takes the latest dialog right after the call, so the dialog must already be
        // shown when SetPermissionDialog returns.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void grantedSpecialAndForeverDeniedAreAnswered() {
        // IsGranted holds only when every listed permission is granted: CAMERA alone passes,
        // CAMERA with AUDIO fails.
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(KLPermission.IsGranted(list(CAMERA)));
        assertFalse(KLPermission.IsGranted(list(CAMERA, AUDIO)));

        assertTrue(KLPermission.IsSpecial("android.permission.SYSTEM_ALERT_WINDOW"));
        assertFalse(KLPermission.IsSpecial(CAMERA));

        // AUDIO is neither granted nor flagged for a rationale, which counts as permanently
        // denied. Once its rationale flag is set, a list containing it no longer does.
        assertTrue(KLPermission.IsForeverDenied(list(AUDIO)));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        assertFalse(KLPermission.IsForeverDenied(list(CAMERA, AUDIO)));
    }

    @Test
    public void reqPermissionReportsTheUsersAnswer() throws Exception {
        unity(true);
        // Both granted: status 0, and per_list holds both names in request order.
        KLPermission.ReqPermission(list(CAMERA, AUDIO));
        JSONObject back = answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("EREQ_PERMISSION_KEY__kl_event_back_tag__", back.getString("klevent"));
        assertEquals(0, back.getInt("klStatus"));
        assertEquals("[\"" + CAMERA + "\",\"" + AUDIO + "\"]", back.getString("per_list"));

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        KLPermission.ReqPermission(list(CAMERA, AUDIO));
        // One granted and one denied give two messages, indices 1 and 2 after the first request's
        // one. Index 1 carries status 1 with CAMERA, and the last carries status 4 with AUDIO,
        // which has its rationale flag set.
        back = answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        JSONObject partly = received("UBackFunc").get(1);
        assertEquals(1, partly.getInt("klStatus"));
        assertEquals("[\"" + CAMERA + "\"]", partly.getString("per_list"));
        assertEquals(4, back.getInt("klStatus"));
        assertEquals("[\"" + AUDIO + "\"]", back.getString("per_list"));

        KLPermission.ReqPermission(list(CAMERA));
        // CAMERA denied without a rationale flag gives status 3.
        assertEquals(3, answer(PackageManager.PERMISSION_DENIED).getInt("klStatus"));
    }

    @Test
    public void permissionDialogSendsToSettingsAndReportsOnReturn() throws Exception {
        unity(true);
        // First pass: nothing is granted, so returning from settings gives status 1. The grant at
        // the end of the loop makes the second pass give status 0.
        for (int status : new int[]{1, 0}) {
            AlertDialog dialog = permissionDialog(CAMERA, AUDIO);
            assertEquals("授权提醒", shadowOf(dialog).getTitle());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
            // Settings opens on this app's details page, named by a package: URI.
            assertEquals("package:com.dalsalia.unityelder.vivo", settings.intent.getDataString());

            // Comes back with RESULT_CANCELED and no data. The reported status still follows from
            // what is granted at that moment.
            shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            JSONObject back = last("UBackFunc");
            assertEquals("ESET_PERMISSION_KEY__kl_event_back_tag__", back.getString("klevent"));
            assertEquals(status, back.getInt("klStatus"));
            shadowOf(app).grantPermissions(CAMERA, AUDIO);
        }
    }

    @Test
    public void permissionHintNamesEachGroupOnce() {
        // The duplicate CAMERA is named once. Group names are joined with "、" and the text ends
        // with a space.
        assertEquals("获取权限失败，请手动授予相机权限、麦克风权限 ", shadowOf(permissionDialog(CAMERA, AUDIO, CAMERA)).getMessage());
        // Background location on its own gets its own name. Next to fine location, only the
        // general location name appears.
        assertEquals("获取权限失败，请手动授予后台定位权限 ",
                shadowOf(permissionDialog("android.permission.ACCESS_BACKGROUND_LOCATION")).getMessage());
        assertEquals("获取权限失败，请手动授予定位权限 ", shadowOf(permissionDialog(
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_FINE_LOCATION")).getMessage());
        assertEquals("获取权限失败，请手动授予通话记录权限、电话权限 ", shadowOf(permissionDialog(
                "android.permission.READ_CALL_LOG", "android.permission.CALL_PHONE")).getMessage());
        // An empty list, or only permissions outside the known groups such as NFC, gives the
        // generic text with no trailing space.
        assertEquals("获取权限失败，请手动授予权限", shadowOf(permissionDialog()).getMessage());
        assertEquals("获取权限失败，请手动授予权限", shadowOf(permissionDialog("android.permission.NFC")).getMessage());
    }
}
