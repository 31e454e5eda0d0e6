/*
 * Loads and shows a rewarded video on demand. showReward stores the listener and posts a message
 * to a main-looper Handler, which builds a fresh ad object and loads it. When it is ready it is
 * shown at once and the reference dropped, so the next request loads anew. SDK callbacks forward
 * show, close, fail and video-error events to the stored listener and set the Dayz ad state, true
 * on show and false otherwise. nTrustPoint records whether the reward was verified during this
 * play, which picks the reward or the skip close event.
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
import com.evrimex.dev.ad.listener.IGameRewardProxyListener;
import com.evrimex.dev.ad.proxy.IGameRewardAd;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

import java.lang.ref.WeakReference;

public class ProxyGameRewardAd implements IGameRewardAd {

    private WeakReference<Activity> wGameActivity;

    /**
     * Null until initReward finds a reward position in config; loadAndShow reports onRewardFail at
     * once while it is null.
     */
    private AdParams mRewardParams;

    /**
     * Replaced on each showReward, and every ad callback reports to the latest value without a
     * null check.
     */
    private IGameRewardProxyListener mGameRewardProxy;

    /**
     * Non-null while a load is under way; show and onAdFailed clear it so the next request builds
     * a new ad.
     */
    private UnifiedVivoRewardVideoAd mGameRewardAd;

    private final int REWARD_CODE = 100;

    private final boolean bGameRewardAdOK = true;

    @Override
    public void initReward(Activity activity) {
        AConfig config = SdkConfig.get().getConfig();
        // Missing config or an empty reward position returns quietly without touching the stored
        // activity or params.
        if (config == null) {
            return;
        }
        String posReward = config.getPosReward();
        if (StringUtil.isEmpty(posReward)) {
            return;
        }
        wGameActivity = new WeakReference<>(activity);

        mRewardParams = new AdParams.Builder(posReward).build();
    }

    @Override
    public void loadReward() {

    }

    /**
     * Returns the final true, so callers always go on to showReward, which does the loading.
     */
    @Override
    public boolean isRewardReady() {
        return bGameRewardAdOK;
    }

    @Override
    public void showReward(IGameRewardProxyListener proxy) {
        mGameRewardProxy = proxy;
        loadAndShow();
    }

    private final Handler mLoadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == REWARD_CODE) {
                // Dropping queued duplicates turns a burst into one load. Two showReward calls
                // before the main loop runs queue two messages, the first removes the second, and
                // the ad reports to the listener from the second call.
                mLoadHandler.removeMessages(REWARD_CODE);
                realLoad();
            }
            return false;
        }
    });

    private void loadAndShow() {
        if (mRewardParams == null) {
            mGameRewardProxy.onRewardFail(Globals.ERR_CODE, "mRewardParams is null.");
        } else {
            mLoadHandler.sendEmptyMessage(REWARD_CODE);
        }
    }

    private void show() {
        if (mGameRewardAd != null) {
            mGameRewardAd.showAd(wGameActivity.get());
            // Cleared right after showAd, so a later showReward starts a new load while this ad is
            // still playing.
            mGameRewardAd = null;
        } else {
            mGameRewardProxy.onRewardFail(Globals.ERR_CODE, "mGameRewardAd is null.");
            Dayz.getInstance().setAdState(false);
        }
    }

    private final UnifiedVivoRewardVideoAdListener rewardLoader = new UnifiedVivoRewardVideoAdListener() {

        @Override
        public void onAdReady() {
            show();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            mGameRewardAd = null;
            Logger.myError("ProxyGameRewardAd - onAdFailed:" + vivoAdError.getMsg());
            mGameRewardProxy.onRewardFail(vivoAdError.getCode(), vivoAdError.getMsg());
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onAdShow() {
            nTrustPoint = 0;
            mGameRewardProxy.onRewardShow();
            Dayz.getInstance().setAdState(true);
        }

        @Override
        public void onAdClose() {
            // 8 is only set by onRewardVerify; show (0), verify (8), close gives onReward_Close,
            // while show (0), close gives onSkip_Close.
            if (nTrustPoint == 8) {
                mGameRewardProxy.onReward_Close();
            } else {
                mGameRewardProxy.onSkip_Close();
            }
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onRewardVerify() {
            nTrustPoint = 8;
        }

        @Override
        public void onAdClick() {

        }
    };

    /**
     * Reset to 0 by onAdShow, onVideoStart and onVideoPlay, set to 8 by onRewardVerify, and read
     * only in onAdClose.
     */
    private int nTrustPoint = 0;

    private void realLoad() {
        // A new ad object per load. rewardLoader receives ready and fail, and rewardCallback
        // receives playback events.
        // A load still under way serves this request too: its ready shows that ad.
        if (mGameRewardAd != null) { return; }
        mGameRewardAd = new UnifiedVivoRewardVideoAd(wGameActivity.get(), mRewardParams, rewardLoader);
        mGameRewardAd.setMediaListener(rewardCallback);
        mGameRewardAd.loadAd();
    }

    private final MediaListener rewardCallback = new MediaListener() {
        @Override
        public void onVideoStart() {
            nTrustPoint = 0;
        }

        @Override
        public void onVideoPlay() {
            nTrustPoint = 0;
        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Logger.myError("ProxyGameRewardAd - onVideoError:" + vivoAdError.getMsg());
            mGameRewardProxy.onRewardFail(vivoAdError.getCode(), vivoAdError.getMsg());
            Dayz.getInstance().setAdState(false);
        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoCached() {

        }
    };


}
