// Stand-in for vivo's union SDK (not served): the account events that ProxyAccount implements.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
