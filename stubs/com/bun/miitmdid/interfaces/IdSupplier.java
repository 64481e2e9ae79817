// Stand-in for the MSA device-id SDK (it reads a device's advertising ids; not part of this project).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
