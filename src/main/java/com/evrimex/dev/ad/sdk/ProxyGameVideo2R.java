/*
 * Wraps the vivo rewarded video SDK behind IGameVideo2R. initGame2R must run first: it keeps the
 * activity and builds ad params from the configured reward position. showGame2R then stores the
 * caller's listener and posts a message to a main-looper handler, and the handler starts the load.
 * SDK callbacks drive everything after that: readiness triggers the show, while start, close and
 * failures go to the stored listener and to Dayz's ad-state flag. The ad field is the only load
 * state; it is set when a load starts and cleared once the ad is shown or fails.
 */
package com.evrimex.dev.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.proxy.IGameVideo2R;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

import java.lang.ref.WeakReference;

/**
 * Rewarded video proxy that loads a fresh ad on a show request and shows it as soon as the
 * load reports ready; a request made while a load is under way shares it. Nothing is preloaded.
 */
public class ProxyGameVideo2R implements IGameVideo2R {

    /**
     * Message code for load requests; the handler ignores any other code.
     */
    private final int VIDEO_CODE = 220;

    private WeakReference<Activity> wGameActivity;
    private AdParams mRewardParams;
    private UnifiedVivoRewardVideoAd mGameVideo2R;
    private IGameVideoProxyListener mGameVideoProxy;

    /**
     * The handler runs on the main looper, so realLoad and the SDK object it builds are always
     * created on the main thread, whatever thread calls showGame2R.
     */
    private final Handler mLoadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == VIDEO_CODE) {
                // Dropping queued duplicates means several quick show calls lead to a single
                // realLoad pass.
                mLoadHandler.removeMessages(VIDEO_CODE);
                realLoad();
            }
            // Returning false also runs Handler.handleMessage, which does nothing here because
            // Handler is not subclassed.
            return false;
        }
    });

    private final UnifiedVivoRewardVideoAdListener videoLoader = new UnifiedVivoRewardVideoAdListener() {

        @Override
        public void onAdReady() {
            // No ready state is kept, so a loaded ad is shown as soon as the SDK reports it ready.
            show();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Clearing the field lets the next show request start a new load instead of stopping
            // at realLoad's guard.
            mGameVideo2R = null;
            Logger.myError("ProxyGameVideo2R - onAdFailed:" + vivoAdError.getMsg());
            mGameVideoProxy.onVideoFail(vivoAdError.getCode(), vivoAdError.getMsg());
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onAdShow() {
            mGameVideoProxy.onVideoStart();
            // The flag is true only while an ad is on screen; every failure and close path sets it
            // back to false.
            Dayz.getInstance().setAdState(true);
        }

        @Override
        public void onAdClose() {
            mGameVideoProxy.onVideoClose();
            Dayz.getInstance().setAdState(false);
            // The video ad time is updated only here, after an ad has actually been shown and
            // closed.
            Dayz.getInstance().updateVideoAdTime();
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onRewardVerify() {

        }
    };

    private final MediaListener videoCallback = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPause() {

        }

        // A playback error after display is reported to the listener the same way as a load
        // failure.
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Logger.myError("ProxyGameVideo2R - onVideoError:" + vivoAdError.getMsg());
            mGameVideoProxy.onVideoFail(vivoAdError.getCode(), vivoAdError.getMsg());
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoCached() {

        }
    };

    @Override
    public void initGame2R(Activity activity) {
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) { return; }
        String pos = config.getPosReward();
        if (StringUtil.isEmpty(pos)) { return; }

        // If the config or the reward position is missing, mRewardParams stays null and every
        // later show fails at once in loadAndShow.
        wGameActivity = new WeakReference<>(activity);
        mRewardParams = new AdParams.Builder(pos).build();
    }

    @Override
    public void loadGame2R() {

    }

    @Override
    public void showGame2R(IGameVideoProxyListener _proxy) {
        this.mGameVideoProxy = _proxy;
        loadAndShow();
    }

    @Override
    public boolean isGame2RReady() {
        // This is always true because ads load on demand; the caller cannot use it to tell whether
        // an ad is cached.
        return true;
    }

    private void loadAndShow() {
        // Without a successful init, no load is attempted and the listener gets Globals.ERR_CODE
        // at once.
        if (mRewardParams == null) {
            mGameVideoProxy.onVideoFail(Globals.ERR_CODE, "mRewardParams is null.");
        } else {
            mLoadHandler.sendEmptyMessage(VIDEO_CODE);
        }
    }

    private void show() {
        if (mGameVideo2R != null) {
            mGameVideo2R.showAd(wGameActivity.get());
            // Clearing the field after showAd lets the next request load a new ad, while this ad
            // keeps reporting through videoLoader.
            mGameVideo2R = null;
        } else {
            mGameVideoProxy.onVideoFail(Globals.ERR_CODE, "mGameVideo2R is null.");
            Dayz.getInstance().setAdState(false);
        }
    }

    private void realLoad() {
        // A load still under way serves this request too: its ready shows that ad.
        if (mGameVideo2R != null) { return; }
        mGameVideo2R = new UnifiedVivoRewardVideoAd(wGameActivity.get(), mRewardParams, videoLoader);
        // The media listener is attached before loadAd, so playback errors from this ad reach
        // videoCallback.
        mGameVideo2R.setMediaListener(videoCallback);
        mGameVideo2R.loadAd();
    }
}
