// Stand-in for the vivo union SDK (vivo's sign-in and billing service, not part of this project).
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String mTransNo;
    private final String mCpOrderNumber;
    final String extUid;

    OrderResultInfo(String transNo, String cpOrderNumber, String extUid) {
        mTransNo = transNo;
        mCpOrderNumber = cpOrderNumber;
        this.extUid = extUid;
    }

    public String getTransNo() {
        return mTransNo;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }
}
