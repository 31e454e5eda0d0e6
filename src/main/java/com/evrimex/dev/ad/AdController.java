/*
 * Acts as a single access point for every ad type in the app: rewarded, game video and its 2R
 * variant, track video and its 2R variant, track picture, and banner. initAdFlow must run first,
 * because it fills the proxy fields from Dayz.getInstance().getProxys(), then initializes each
 * proxy with the activity and starts loading it. After that, the load, ready and show methods each
 * pass through to the matching proxy. Every show method first checks that its proxy exists and
 * that Dayz.isPlayingAd is false; if either check fails, it reports the failure to the caller's
 * listener with Globals.ERR_CODE.
 */
package com.evrimex.dev.ad;

import android.app.Activity;

import com.evrimex.dev.ad.listener.IBannerProxyListener;
import com.evrimex.dev.ad.listener.IGameRewardProxyListener;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.proxy.IBannerAd;
import com.evrimex.dev.ad.proxy.IGameRewardAd;
import com.evrimex.dev.ad.proxy.IGameVideo2R;
import com.evrimex.dev.ad.proxy.IGameVideoAd;
import com.evrimex.dev.ad.proxy.ITrackPictureAd;
import com.evrimex.dev.ad.proxy.ITrackVideo2R;
import com.evrimex.dev.ad.proxy.ITrackVideoAd;
import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.util.Logger;

public final class AdController {
    /**
     * Created lazily on the first getInstance call and reused for the life of the process.
     */
    private static AdController instance;
    /**
     * All proxy fields stay null until initAdFlow runs, and any of them can stay null if the
     * collection has no such ad, so every method below checks its field before use.
     */
    private IBannerAd mBannerProxy;
    private ITrackVideoAd mTrackVideoAd;
    private ITrackVideo2R mTrackVideo2R;
    private ITrackPictureAd mTrackPictureAd;
    private IGameRewardAd mGameRewardAd;
    private IGameVideoAd mGameVideoAd;
    private IGameVideo2R mGameVideo2R;

    private AdController() {
    }

    public static AdController getInstance() {
        if (instance == null)
            instance = new AdController();
        return instance;
    }

    // 初始化
    public void initAdFlow(Activity activity) {
        // The order matters: proxies must exist before they are initialized, and each is
        // initialized with the activity before its first load.
        createAds();
        initAds(activity);
        loadAds();
    }

    // -------------------------------------------- 初始化流程 -----------------------------------------
    private void createAds() {
        // Each getter may return null. A missing ad type is then skipped silently by the load and
        // ready methods, and reported as a failure by the show methods.
        IProxyAdCollection proxys = Dayz.getInstance().getProxys();
        mBannerProxy = proxys.getBannerProxyAd();
        mTrackVideoAd = proxys.getTrackVideoAd();
        mTrackVideo2R = proxys.getTrackVideo2R();
        mTrackPictureAd = proxys.getTrackPictureAd();
        mGameRewardAd = proxys.getGameRewardAd();
        mGameVideoAd = proxys.getGameVideoAd();
        mGameVideo2R = proxys.getGameVideo2R();
    }

    /**
     * The banner is initialized here but has no step in loadAds; it is only shown or hidden later
     * through showBanner and hideBanner.
     */
    private void initAds(Activity activity) {
        if (mBannerProxy != null) {
            mBannerProxy.initBanner(activity);
        }
        if (mGameRewardAd != null) {
            mGameRewardAd.initReward(activity);
        }
        if (mGameVideoAd != null) {
            mGameVideoAd.initGameAd(activity);
        }
        if (mGameVideo2R != null) {
            mGameVideo2R.initGame2R(activity);
        }
        if (mTrackVideoAd != null) {
            mTrackVideoAd.initTrackAd(activity);
        }
        if (mTrackVideo2R != null) {
            mTrackVideo2R.initTrack2R(activity);
        }
        if (mTrackPictureAd != null) {
            mTrackPictureAd.initTrackPicture(activity);
        }
    }

    private void loadAds() {
        if (mGameRewardAd != null) {
            mGameRewardAd.loadReward();
        }
        if (mGameVideoAd != null) {
            mGameVideoAd.loadGameAd();
        }
        if (mGameVideo2R != null) {
            mGameVideo2R.loadGame2R();
        }
        if (mTrackVideoAd != null) {
            mTrackVideoAd.loadTrackAd();
        }
        if (mTrackVideo2R != null) {
            mTrackVideo2R.loadTrack2R();
        }
        if (mTrackPictureAd != null) {
            mTrackPictureAd.loadTrackPicture();
        }
    }

    //游戏互动激励广告
    public void loadGameReward() {
        // Does nothing if there is no reward proxy, so the caller gets no signal that the load was
        // skipped.
        if (mGameRewardAd != null) {
            mGameRewardAd.loadReward();
        }
    }

    public boolean isReadyReward() {
        // Reports not ready, rather than throwing, when the reward proxy is missing.
        if (mGameRewardAd != null) {
            return mGameRewardAd.isRewardReady();
        } else {
            return false;
        }
    }

    public void showGameReward(IGameRewardProxyListener listener) {
        if (mGameRewardAd != null) {
            // Dayz.isPlayingAd acts as a shared guard that stops a second ad from starting while
            // one is playing; every show method below checks it the same way.
            if (!Dayz.isPlayingAd) {
                mGameRewardAd.showReward(listener);
            } else {
                // The listener is called directly on both failure paths, so callers must pass a
                // non-null listener.
                listener.onRewardFail(Globals.ERR_CODE, "Another ad is showing, stop mGameRewardAd.");
            }
        } else {
            listener.onRewardFail(Globals.ERR_CODE, "Can't find mGameRewardAd.");
        }
    }

    //游戏互动视频/互动2R广告
    public void loadGameVideo() {
        if (mGameVideoAd != null) {
            mGameVideoAd.loadGameAd();
        }
    }

    public boolean isReadyVideo() {
        if (mGameVideoAd != null) {
            return mGameVideoAd.isGameAdReady();
        } else {
            return false;
        }
    }

    public void showGameVideo(IGameVideoProxyListener listener) {
        if (mGameVideoAd != null) {
            if (!Dayz.isPlayingAd) {
                mGameVideoAd.showGameAd(listener);
            } else {
                listener.onVideoFail(Globals.ERR_CODE, "Another ad is showing, stop mGameVideoAd.");
            }
        } else {
            listener.onVideoFail(Globals.ERR_CODE, "mGameVideoAd not find.");
        }
    }

    /**
     * Shows the ad through the 2R game proxy but reports through the same IGameVideoProxyListener
     * as showGameVideo, so the failure message is the only way to tell which proxy was missing.
     */
    public void showGameVideoButReward(IGameVideoProxyListener listener) {
        if (mGameVideo2R != null) {
            if (!Dayz.isPlayingAd) {
                mGameVideo2R.showGame2R(listener);
            } else {
                listener.onVideoFail(Globals.ERR_CODE, "Another ad is showing, stop mGameVideo2R.");
            }
        } else {
            listener.onVideoFail(Globals.ERR_CODE, "mGameVideo2R not find.");
        }
    }

    //游戏结束视频/视频2R广告
    public void loadTrackAdVideo() {
        if (mTrackVideoAd != null) {
            mTrackVideoAd.loadTrackAd();
        }
    }

    public void showTrackAdVideo(ITrackVideoProxyListener listener) {
        if (mTrackVideoAd != null) {
            if (!Dayz.isPlayingAd) {
                mTrackVideoAd.showTrackAd(listener);
            } else {
                listener.onTrackVideoShowFail(Globals.ERR_CODE, "Another ad is showing, stop mTrackVideoAd.");
            }
        } else {
            listener.onTrackVideoShowFail(Globals.ERR_CODE, "mTrackVideoAd not find.");
        }
    }

    /**
     * Uses the 2R track proxy and reports failures through onTrackVideoShowFail, the same callback
     * as showTrackAdVideo.
     */
    public void showTrackAdVideoButReward(ITrackVideoProxyListener listener) {
        if (mTrackVideo2R != null) {
            if (!Dayz.isPlayingAd) {
                mTrackVideo2R.showTrack2R(listener);
            } else {
                listener.onTrackVideoShowFail(Globals.ERR_CODE, "Another ad is showing, stop mTrackVideo2R.");
            }
        } else {
            listener.onTrackVideoShowFail(Globals.ERR_CODE, "mTrackVideo2R not find.");
        }
    }

    public void showForceAdVideo(ITrackVideoProxyListener listener) {
        if (mTrackVideoAd != null) {
            if (!Dayz.isPlayingAd) {
                // Calls forceTrackAd instead of showTrackAd on the same proxy, with the same
                // guards and failure messages as showTrackAdVideo.
                mTrackVideoAd.forceTrackAd(listener);
            } else {
                listener.onTrackVideoShowFail(Globals.ERR_CODE, "Another ad is showing, stop mTrackVideoAd.");
            }
        } else {
            listener.onTrackVideoShowFail(Globals.ERR_CODE, "mTrackVideoAd not find.");
        }
    }

    public void showForceAdVideoButReward(ITrackVideoProxyListener listener) {
        if (mTrackVideo2R != null) {
            if (!Dayz.isPlayingAd) {
                mTrackVideo2R.forceTrack2R(listener);
            } else {
                listener.onTrackVideoShowFail(Globals.ERR_CODE, "Another ad is showing, stop mTrackVideo2R.");
            }
        } else {
            listener.onTrackVideoShowFail(Globals.ERR_CODE, "mTrackVideo2R not find.");
        }
    }

    //游戏结束图片广告
    public void loadTrackAdPicture() {
        if (mTrackPictureAd != null) {
            mTrackPictureAd.loadTrackPicture();
        }
    }

    public void showTrackAdPicture(ITrackPictureProxyListener listener) {
        if (mTrackPictureAd != null) {
            if (!Dayz.isPlayingAd) {
                mTrackPictureAd.showTrackPicture(listener);
            } else {
                listener.onTrackPictureShowFail(Globals.ERR_CODE, "Another ad is showing, stop mTrackPictureAd.");
            }
        } else {
            listener.onTrackPictureShowFail(Globals.ERR_CODE, "mTrackPictureAd not find.");
        }
    }

    //Banner广告
    public void showBanner() {
        // Unlike the other show methods, the banner does not check Dayz.isPlayingAd and reports
        // nothing when the proxy is missing.
        if (mBannerProxy != null) {
            Logger.myLog("展示banner广告");
            mBannerProxy.showBanner();
        }
    }

    public void setBannerListener(IBannerProxyListener listener) {
        if (mBannerProxy != null) {
            // The listener is dropped silently when there is no banner proxy.
            mBannerProxy.setBannerListener(listener);
        }
    }

    public void hideBanner() {
        if (mBannerProxy != null) {
            mBannerProxy.hideBanner();
        }
    }
}
