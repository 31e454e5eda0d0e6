/*
 * A lazily created singleton that holds one shared config in a static field. getConfig logs an
 * error and returns null until createConfig has stored a value.
 */
package com.evrimex.dev.util;

import com.evrimex.dev.inter.AConfig;

public final class SdkConfig {

    private static SdkConfig instance;
    private static AConfig mConfig;

    private SdkConfig() {
    }

    public static SdkConfig get() {
        if (instance == null) {
            instance = new SdkConfig();
        }

        return instance;
    }

    public void createConfig(AConfig config) {
        mConfig = config;
    }

    public AConfig getConfig() {
        if (mConfig == null) {
            Logger.myError("必须先save Config！！！");
            return null;
        }

        return mConfig;
    }
}
