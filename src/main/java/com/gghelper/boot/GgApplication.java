/*
 * At process start, registers an AConfig whose getters read the channel's string and boolean
 * resources, then calls Dayz.appInit with a callback that only logs the result. The config has to
 * exist first, because the layer reads it through SdkConfig, as ProxyTrackVideoAd.initTrackAd
 * does.
 */
package com.gghelper.boot;

import android.app.Application;

import com.evrimex.base.R;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.ad.listener.nor.IInitSdk;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;

/**
 * Hands SdkConfig the channel settings of res/values/config.xml, then starts the layer.
 */
public class GgApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Each getter reads its resource when it is called; nothing is cached.
        SdkConfig.get().createConfig(new AConfig() {
            @Override
            public String getAppId() {
                return getString(R.string.zy_app_id);
            }

            @Override
            public String getMediaId() {
                return getString(R.string.zy_media_id);
            }

            @Override
            public String getUmengKey() {
                return getString(R.string.zy_umeng_key);
            }

            @Override
            public String getChannel() {
                return getString(R.string.zy_channel);
            }

            @Override
            public String getPosSplash() {
                return getString(R.string.zy_pos_splash);
            }

            @Override
            public String getPosReward() {
                return getString(R.string.zy_pos_reward);
            }

            @Override
            public String getPosVideo() {
                return getString(R.string.zy_pos_video);
            }

            @Override
            public boolean getGameIsShu() {
                return getResources().getBoolean(R.bool.zy_game_is_shu);
            }
        });
        Dayz.getInstance().appInit(this, new IInitSdk() {
            @Override
            public void onInitSuccess() {
                Logger.myLog("App init", "ok");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                // Example: code -1 with message "timeout" logs "App init fail -1, timeout.".
                Logger.myFormatLog("App init fail %d, %s.", code, msg);
            }
        });
    }
}
