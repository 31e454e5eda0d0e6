// Stand-in for vivo's union SDK (not served): the init options.
package com.vivo.unionsdk.open;

public class VivoConfigInfo {

    boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
