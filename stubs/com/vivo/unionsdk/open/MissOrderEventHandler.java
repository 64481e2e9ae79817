// Stand-in for the vivo union SDK (vivo's sign-in and billing service, not part of this project).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    // orders: the OrderResultInfo of each paid order not yet reported complete.
    void process(List orders);
}
