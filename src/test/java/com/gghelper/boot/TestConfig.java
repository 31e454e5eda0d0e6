/*
 * Returns fixed values for every AConfig getter except the media id and isShu, which come from the
 * constructor. Tests override one more getter in an anonymous subclass, as StartTest does for an
 * empty splash position.
 */
package com.gghelper.boot;

import com.evrimex.dev.inter.AConfig;

/**
 * A config handed to SdkConfig from the test side, with the two values that the tests vary.
 */
public class TestConfig extends AConfig {

    /**
     * StartTest passes an empty string here for the failing ad SDK init.
     */
    private final String mediaId;
    private final boolean isShu;

    public TestConfig(String mediaId, boolean isShu) {
        this.mediaId = mediaId;
        this.isShu = isShu;
    }

    @Override
    public String getAppId() {
        return "test-app";
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String getUmengKey() {
        return "test-umeng-key";
    }

    @Override
    public String getChannel() {
        return "test";
    }

    @Override
    public String getPosSplash() {
        return "test-splash";
    }

    @Override
    public String getPosReward() {
        return "test-reward";
    }

    @Override
    public String getPosVideo() {
        return "test-video";
    }

    @Override
    public boolean getGameIsShu() {
        return isShu;
    }
}
