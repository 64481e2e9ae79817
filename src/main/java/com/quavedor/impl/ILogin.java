/*
 * Account operations that KLCall forwards Unity's JSON to, via KLStart.loginObj.
 */
package com.quavedor.impl;

public interface ILogin {
    void login(String cfg);
    void loginAuto(String cfg);
    void loginOut(String cfg);
    void setUserMsg(String cfg);
}
