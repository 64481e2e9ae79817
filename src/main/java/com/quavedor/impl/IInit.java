/*
 * Init and privacy hooks in KLStart.initObj; when androidBackKey returns false, KLStart notifies
 * Unity.
 */
package com.quavedor.impl;

public interface IInit {
    void init(String cfg);
    void agreedPrivacy(String cfg);
    boolean isAgreedPrivacy(String cfg);
    boolean androidBackKey();
}
