/*
 * Drives vivo interstitial video ads on demand behind IGameVideoAd. initGameAd keeps the activity
 * and builds params from the configured video position, and showGameAd stores the listener and
 * posts a load request to a main-looper handler. realLoad starts the SDK load, and readiness calls
 * show() right away. Show, close, load failures and playback errors are forwarded to the listener
 * and mirrored into Dayz's ad-state flag. The mGameVideoAd field is the shared load state; it is
 * cleared after showVideoAd or on a load failure.
 */
package com.evrimex.dev.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.proxy.IGameVideoAd;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

import java.lang.ref.WeakReference;

public class ProxyGameVideoAd implements IGameVideoAd {

    /**
     * Message code used for load requests; the handler acts only on this value.
     */
    private final int INTER_CODE = 200;
    private UnifiedVivoInterstitialAd mGameVideoAd = null;
    /**
     * The flag is a final true, so the guard in initGameAd never returns early and isGameAdReady
     * always reports true.
     */
    private final boolean bGameVideoAdOK = true;

    private WeakReference<Activity> wGameActivity;
    private AdParams mVideoParams;
    private IGameVideoProxyListener mGameVideoProxy;

    /**
     * Loads are posted to the main looper, so the SDK ad object is always built on the main
     * thread.
     */
    private final Handler mLoadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == INTER_CODE) {
                // Any further requests already queued are removed, so a burst of show calls runs
                // realLoad once.
                mLoadHandler.removeMessages(INTER_CODE);
                realLoad();
            }
            return false;
        }
    });

    private final UnifiedVivoInterstitialAdListener interLoader = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            // Readiness is not stored; the ad goes straight to show().
            show();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // After a failure the field is null, so the next request can start a fresh load.
            mGameVideoAd = null;
            Logger.myError("ProxyGameVideoAd - onAdFailed:" + vivoAdError.getMsg());
            mGameVideoProxy.onVideoFail(vivoAdError.getCode(), vivoAdError.getMsg());
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onAdShow() {
            mGameVideoProxy.onVideoStart();
            // This is the only place that sets the ad-state flag to true; close, failure and error
            // paths reset it.
            Dayz.getInstance().setAdState(true);
        }

        @Override
        public void onAdClose() {
            mGameVideoProxy.onVideoClose();
            Dayz.getInstance().setAdState(false);
            // The video ad time changes only after a displayed ad closes, never on failure.
            Dayz.getInstance().updateVideoAdTime();
        }

        @Override
        public void onAdClick() {

        }
    };

    private final MediaListener interCallback = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPause() {

        }

        // Playback errors use the same listener failure path as load errors and also reset the ad
        // state.
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Logger.myError("ProxyGameVideoAd - onVideoError:" + vivoAdError.getMsg());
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
    public void initGameAd(Activity activity) {
        if (!bGameVideoAdOK) { return; }
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) { return; }
        String pos = config.getPosVideo();
        if (StringUtil.isEmpty(pos)) { return; }

        // If the position is empty, mVideoParams stays null and loadAndShow fails every show
        // request.
        wGameActivity = new WeakReference<>(activity);
        mVideoParams = new AdParams.Builder(pos).build();
    }

    @Override
    public void loadGameAd() {

    }

    @Override
    public void showGameAd(IGameVideoProxyListener _proxy) {
        this.mGameVideoProxy = _proxy;
        loadAndShow();
    }

    @Override
    public boolean isGameAdReady() {
        return bGameVideoAdOK;
    }

    private void loadAndShow() {
        // Calling showGameAd before a successful init reports Globals.ERR_CODE without touching
        // the SDK.
        if (mVideoParams == null) {
            mGameVideoProxy.onVideoFail(Globals.ERR_CODE, "mVideoParams is null.");
        } else {
            mLoadHandler.sendEmptyMessage(INTER_CODE);
        }
    }

    private void show() {
        if (mGameVideoAd != null) {
            mGameVideoAd.showVideoAd(wGameActivity.get());
            // The reference is dropped right after showVideoAd; close and error callbacks still
            // arrive through the listeners attached to that ad.
            mGameVideoAd = null;
        } else {
            mGameVideoProxy.onVideoFail(Globals.ERR_CODE, "mGameVideoAd is null.");
            Dayz.getInstance().setAdState(false);
        }
    }

    private void realLoad() {
        // A new ad object is built for every load. Only one is referenced at a time.
        // A load still under way serves this request too: its ready shows that ad.
        if (mGameVideoAd != null) { return; }
        mGameVideoAd = new UnifiedVivoInterstitialAd(wGameActivity.get(), mVideoParams, interLoader);
        // The media listener is set before loading, so it is in place for every playback event of
        // this ad.
        mGameVideoAd.setMediaListener(interCallback);
        mGameVideoAd.loadVideoAd();
    }
}
