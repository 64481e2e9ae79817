// Replacement for the XXPermissions permission library (not served here), written from KLPermission's calls.
// Requests go through a headless fragment of the activity, which gets Android's answer and the
// return from the settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    // granted on a settings page rather than by the runtime dialog
    private static final List<String> SPECIAL = Arrays.asList(
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.WRITE_SETTINGS",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.NOTIFICATION_SERVICE",
            "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
            "android.permission.ACCESS_NOTIFICATION_POLICY",
            "android.permission.PACKAGE_USAGE_STATS",
            "android.permission.SCHEDULE_EXACT_ALARM");

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    // The context must be an activity.
    public void request(OnPermissionCallback callback) {
        // Every permission, special ones included, goes to Android's runtime request here, and a
        // context that is not an activity fails the cast, while XXPermissions sends special
        // permissions to their own settings pages and finds the activity behind a wrapped context.
        PermissionFragment.start((Activity) mContext, mPermissions, callback, null);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSpecial(String permission) {
        return SPECIAL.contains(permission);
    }

    // Not granted, and Android would show no rationale for it any more.
    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    // Opens the app's settings page; on return the callback tells whether the whole list is granted.
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment.start(activity, permissions, null, callback);
    }

    public static class PermissionFragment extends Fragment {
        private List<String> mPermissions;
        private OnPermissionCallback mCallback;
        private OnPermissionPageCallback mPageCallback;

        static void start(Activity activity, List<String> permissions, OnPermissionCallback callback, OnPermissionPageCallback pageCallback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.mPermissions = permissions;
            fragment.mCallback = callback;
            fragment.mPageCallback = pageCallback;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback != null) {
                requestPermissions(mPermissions.toArray(new String[0]), 1);
            } else {
                // This stub always opens the app details page, whatever the list holds, while
                // XXPermissions opens the settings page of a special permission where it has one.
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null)), 2);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            Activity activity = getActivity();
            remove();
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                mCallback.onDenied(denied, isPermanentDenied(activity, denied));
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            remove();
            if (isGranted(activity, mPermissions)) {
                mPageCallback.onGranted();
            } else {
                mPageCallback.onDenied();
            }
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
