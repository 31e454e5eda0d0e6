/*
 * Loads and shows vivo rewarded videos on demand behind ITrackVideo2R, with two entry points.
 * showTrack2R and forceTrack2R both store the listener and record the request kind in
 * nForceAdType. Each then posts a load message to a main-looper handler, which starts the SDK
 * load. Readiness shows the ad at once, and show, close and failures are forwarded to the listener
 * and to Dayz's ad-state flag. On close, changeFlow uses the recorded kind to decide whether to
 * update the video ad time. initTrack2R must run first, or every request fails.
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
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.proxy.ITrackVideo2R;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

import java.lang.ref.WeakReference;

public class ProxyTrackVideo2R implements ITrackVideo2R {

    /**
     * The request kind: -1 for a regular show, 1 for a forced show, and 0 after a close has been
     * handled; changeFlow checks only whether it is negative.
     */
    private int nForceAdType = 0;
    /**
     * Message code for load requests; other codes are ignored by the handler.
     */
    private final int VIDEO_CODE = 330;

    private WeakReference<Activity> wGameActivity;
    private AdParams mRewardParams;
    private UnifiedVivoRewardVideoAd mTrackVideo2R;
    private ITrackVideoProxyListener mTrackVideoProxy;

    /**
     * Posting to the main looper means realLoad, and so the SDK construction, always runs on the
     * main thread.
     */
    private final Handler mLoadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == VIDEO_CODE) {
                // Pending duplicate requests are dropped, so rapid calls collapse into one
                // realLoad pass.
                mLoadHandler.removeMessages(VIDEO_CODE);
                realLoad();
            }
            return false;
        }
    });

    private final UnifiedVivoRewardVideoAdListener videoLoader = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            show();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Clearing the field lets the next request start a new load past realLoad's guard.
            mTrackVideo2R = null;
            Logger.myError("ProxyTrackVideo2R - onAdFailed:" + vivoAdError.getMsg());
            mTrackVideoProxy.onTrackVideoShowFail(vivoAdError.getCode(), vivoAdError.getMsg());
            // Failures do not touch nForceAdType. The next show or force call overwrites it.
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onAdShow() {
            mTrackVideoProxy.onTrackVideoShow();
            // The ad state becomes true only here; close, failure and error callbacks all return
            // it to false.
            Dayz.getInstance().setAdState(true);
        }

        @Override
        public void onAdClose() {
            mTrackVideoProxy.onTrackVideoClose();
            Dayz.getInstance().setAdState(false);
            // changeFlow reads nForceAdType and then resets it, so the flag set by the most recent
            // show or force call decides the time update.
            changeFlow();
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

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            // A playback error is reported as a show failure, the same as a load failure.
            Logger.myError("ProxyTrackVideo2R - onVideoError:" + vivoAdError.getMsg());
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
    public void initTrack2R(Activity activity) {
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) { return; }
        String pos = config.getPosReward();
        if (StringUtil.isEmpty(pos)) { return; }

        // Without a config or reward position the params stay null, and loadAndShow fails each
        // later request with Globals.ERR_CODE.
        wGameActivity = new WeakReference<>(activity);
        mRewardParams = new AdParams.Builder(pos).build();
    }

    @Override
    public void loadTrack2R() {

    }

    @Override
    public void showTrack2R(ITrackVideoProxyListener _proxy) {
        this.mTrackVideoProxy = _proxy;
        // Example: showTrack2R sets -1, and when that ad closes, changeFlow sees -1 < 0, updates
        // the video ad time, and resets the value to 0.
        nForceAdType = -1;
        loadAndShow();
    }

    @Override
    public void forceTrack2R(ITrackVideoProxyListener _proxy) {
        this.mTrackVideoProxy = _proxy;
        // Example: forceTrack2R sets 1, so when the ad closes changeFlow skips the time update and
        // resets the value to 0.
        nForceAdType = 1;
        loadAndShow();
    }

    @Override
    public boolean isTrack2RReady() {
        // This is always true because nothing is preloaded; readiness is not tracked.
        return true;
    }

    private void loadAndShow() {
        if (mRewardParams == null) {
            mTrackVideoProxy.onTrackVideoShowFail(Globals.ERR_CODE, "mRewardParams is null.");
        } else {
            mLoadHandler.sendEmptyMessage(VIDEO_CODE);
        }
    }

    private void show() {
        if (mTrackVideo2R != null) {
            mTrackVideo2R.showAd(wGameActivity.get());
            // Dropping the reference after showAd allows a new load for the next request, and this
            // ad still calls back through videoLoader.
            mTrackVideo2R = null;
        } else {
            mTrackVideoProxy.onTrackVideoShowFail(Globals.ERR_CODE, "mTrackVideo2R is null.");
            Dayz.getInstance().setAdState(false);
        }
    }

    private void realLoad() {
        // A load still under way serves this request too: its ready shows that ad.
        if (mTrackVideo2R != null) { return; }
        mTrackVideo2R = new UnifiedVivoRewardVideoAd(wGameActivity.get(), mRewardParams, videoLoader);
        // The media listener is attached before loadAd so playback errors from this ad reach
        // videoCallback.
        mTrackVideo2R.setMediaListener(videoCallback);
        mTrackVideo2R.loadAd();
    }

    // Only a regular (non-forced) show updates the video ad time.
    private void changeFlow() {
        // A value of 0 also skips the update, for example on a second close after the first has
        // already reset the value.
        if (nForceAdType < 0) { Dayz.getInstance().updateVideoAdTime(); }
        nForceAdType = 0;
    }
}
