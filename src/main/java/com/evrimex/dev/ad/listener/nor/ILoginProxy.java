/*
 * Reports whether a login succeeded, or failed with a code and message.
 */
package com.evrimex.dev.ad.listener.nor;

public interface ILoginProxy {

    void onLoginSuccess();

    void onLoginFailed(int code, String msg);
}
