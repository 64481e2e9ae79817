// Stand-in for the vivo union SDK (vivo's sign-in and billing service, not part of this project).
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int logoutCode);

    void onVivoAccountLoginCancel();
}
