// Replacement for the XXPermissions permission library (not served here), written from KLPermission's calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    // all: every requested permission was granted
    void onGranted(List<String> permissions, boolean all);

    // never: the denied permissions are now permanently denied (only the settings page grants them)
    void onDenied(List<String> permissions, boolean never);
}
