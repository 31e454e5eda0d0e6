/*
 * Abstract set of channel settings: app, media and analytics keys, the channel name, the splash,
 * reward and video ad positions, and the screen orientation. GgApplication supplies the values
 * from resources.
 */
package com.evrimex.dev.inter;

/**
 * The channel's settings, handed to SdkConfig by the application.
 */
public abstract class AConfig {

    public abstract String getAppId();

    public abstract String getMediaId();

    public abstract String getUmengKey();

    public abstract String getChannel();

    public abstract String getPosSplash();

    public abstract String getPosReward();

    public abstract String getPosVideo();

    /**
     * @return true，竖屏游戏；false，横屏游戏。
     */
    public abstract boolean getGameIsShu();
}
