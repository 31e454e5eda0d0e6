/*
 * Shows a UnifiedVivoInterstitialAd for track requests and reports the outcome to an
 * ITrackVideoProxyListener. initTrackAd must run first: it keeps the activity through a weak
 * reference and builds the ad params from the config's video position. A regular or forced show
 * stores the listener and its kind, then posts a message to a main-thread handler, which creates
 * and loads the ad. As soon as the ad is ready it is shown. Its close clears the shared ad state
 * in Dayz and, for regular shows only, updates Dayz's video ad time.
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
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.proxy.ITrackVideoAd;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

import java.lang.ref.WeakReference;

/**
 * Interstitial video proxy for track requests, loaded on show like its siblings. On close,
 * it records whether the last request was a regular show or a forced one.
 */
public class ProxyTrackVideoAd implements ITrackVideoAd {

    /**
     * Holds -1 after showTrackAd, 1 after forceTrackAd, and 0 once a close has been handled.
     */
    private int nForceAdType = 0;
    /**
     * The what value of the load handler's message; the handler ignores every other value.
     */
    private final int VIDEO_CODE = 300;

    /**
     * Weak, so this proxy does not keep the activity alive; get() supplies the activity when the
     * ad is created and when it is shown.
     */
    private WeakReference<Activity> wGameActivity;
    private AdParams mVideoParams;
    /**
     * The ad that is loading or ready. show() and a load failure set it back to null, so a
     * non-null value means a created ad that is not yet shown.
     */
    private UnifiedVivoInterstitialAd mTrackVideoAd;
    /**
     * Listener of the latest request, and every callback below reports to it. A second request
     * made before the first ad closes takes over that ad's remaining events.
     */
    private ITrackVideoProxyListener mTrackVideoProxy;

    /**
     * Tied to the main looper, so the ad is always created and loaded on the main thread, whatever
     * thread asked for the show.
     */
    private final Handler mLoadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == VIDEO_CODE) {
                // Drops any load messages still queued, so several quick requests lead to a single
                // realLoad.
                mLoadHandler.removeMessages(VIDEO_CODE);
                realLoad();
            }
            return false;
        }
    });

    /**
     * Load and display callbacks of the interstitial. They report to mTrackVideoProxy and keep
     * Dayz's ad state in step.
     */
    private final UnifiedVivoInterstitialAdListener videoLoader = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            // Shows the ad the moment it has loaded, because this proxy never loads ahead of a
            // request.
            show();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Clearing the field lets the next request start a new load instead of being stopped
            // by realLoad's pending check.
            mTrackVideoAd = null;
            Logger.myError("ProxyTrackVideoAd - onAdFailed:" + vivoAdError.getMsg());
            mTrackVideoProxy.onTrackVideoShowFail(vivoAdError.getCode(), vivoAdError.getMsg());
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onAdShow() {
            mTrackVideoProxy.onTrackVideoShow();
            // Marks an ad as playing in Dayz; every failure path and the close set it back to
            // false.
            Dayz.getInstance().setAdState(true);
        }

        @Override
        public void onAdClose() {
            mTrackVideoProxy.onTrackVideoClose();
            Dayz.getInstance().setAdState(false);
            // Runs after the listener and state updates and reads the kind that the request
            // starting this ad stored.
            changeFlow();
        }

        @Override
        public void onAdClick() {

        }
    };

    /**
     * Only playback errors are acted on; the other media events are ignored.
     */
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

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Logger.myError("ProxyTrackVideoAd - onVideoError:" + vivoAdError.getMsg());
            // Reports a playback error as a show failure and clears the playing state in Dayz.
            mTrackVideoProxy.onTrackVideoShowFail(vivoAdError.getCode(), vivoAdError.getMsg());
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
    public void initTrackAd(Activity activity) {
        // With no config or an empty video position, mVideoParams stays null and both show and
        // force report a failure.
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) { return; }
        String pos = config.getPosVideo();
        if (StringUtil.isEmpty(pos)) { return; }

        wGameActivity = new WeakReference<>(activity);
        mVideoParams = new AdParams.Builder(pos).build();
    }

    /**
     * Empty, because the load happens inside each show.
     */
    @Override
    public void loadTrackAd() {

    }

    @Override
    public boolean isTrackAdReady() {
        // Always true, because the ad is loaded only when shown.
        return true;
    }

    @Override
    public void showTrackAd(ITrackVideoProxyListener _proxy) {
        // The listener must not be null: loadAndShow and every callback call it without a check.
        this.mTrackVideoProxy = _proxy;
        // A regular show is marked -1, so its close will update the video ad time.
        nForceAdType = -1;
        loadAndShow();
    }

    @Override
    public void forceTrackAd(ITrackVideoProxyListener _proxy) {
        this.mTrackVideoProxy = _proxy;
        // A forced show is marked 1, so its close leaves the video ad time unchanged.
        nForceAdType = 1;
        loadAndShow();
    }

    /**
     * Without params from initTrackAd it fails at once with Globals.ERR_CODE; otherwise the load
     * is left to the main-thread handler.
     */
    private void loadAndShow() {
        if (mVideoParams == null) {
            mTrackVideoProxy.onTrackVideoShowFail(Globals.ERR_CODE, "mVideoParams is null.");
        } else {
            mLoadHandler.sendEmptyMessage(VIDEO_CODE);
        }
    }

    private void show() {
        if (mTrackVideoAd != null) {
            // The field is cleared right after the show, so the next request starts a new load.
            mTrackVideoAd.showVideoAd(wGameActivity.get());
            mTrackVideoAd = null;
        } else {
            // With no loaded ad held, it reports ERR_CODE and clears the playing state.
            mTrackVideoProxy.onTrackVideoShowFail(Globals.ERR_CODE, "mTrackVideoAd is null.");
            Dayz.getInstance().setAdState(false);
        }
    }

    private void realLoad() {
        // A load still under way serves this request too: its ready shows that ad.
        if (mTrackVideoAd != null) { return; }
        // From here the videoLoader callbacks drive the flow: ready leads to the show, and a
        // failure reports and clears the field.
        mTrackVideoAd = new UnifiedVivoInterstitialAd(wGameActivity.get(), mVideoParams, videoLoader);
        // Playback errors go to videoCallback, apart from the load callbacks.
        mTrackVideoAd.setMediaListener(videoCallback);
        mTrackVideoAd.loadVideoAd();
    }

    // Only a regular (non-forced) show updates the video ad time.
    private void changeFlow() {
        // Example: showTrackAd stores -1, so its close calls updateVideoAdTime and then resets to
        // 0. forceTrackAd stores 1, so its close only resets. A close that finds 0 also skips the
        // update.
        if (nForceAdType < 0) { Dayz.getInstance().updateVideoAdTime(); }
        nForceAdType = 0;
    }
}
