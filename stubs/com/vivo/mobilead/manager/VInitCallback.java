// Stand-in for vivo's ad SDK (not served): the init callback that ProxyAdSdk implements.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {

    void suceess();

    void failed(VivoAdError error);
}
