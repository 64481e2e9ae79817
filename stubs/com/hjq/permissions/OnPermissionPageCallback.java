// Replacement for the XXPermissions permission library (not served here), written from KLPermission's calls.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    void onDenied();
}
