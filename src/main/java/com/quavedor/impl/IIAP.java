/*
 * Payment operations that KLCall forwards Unity's JSON to, via KLStart.iapObj.
 */
package com.quavedor.impl;

public interface IIAP {
    void isSupportPay(String cfg);
    void buyProduct(String cfg);
    void queryOrder(String cfg);
    void completeOrder(String cfg);
}
