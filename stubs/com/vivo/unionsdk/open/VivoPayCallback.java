// Stand-in for the vivo union SDK (vivo's sign-in and billing service, not part of this project).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
