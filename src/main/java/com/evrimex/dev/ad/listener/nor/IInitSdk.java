/*
 * Reports whether SDK initialisation succeeded, or failed with a code and message.
 */
package com.evrimex.dev.ad.listener.nor;

public interface IInitSdk {

    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
