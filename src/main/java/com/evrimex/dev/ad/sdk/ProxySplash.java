/*
 * Loads a vivo splash ad and shows its view in a container supplied by the caller. The expected
 * order is initSplash for the activity, then setSplashContainer and setSplashListener, then
 * loadSplash, which reads the splash position and orientation from the config and starts the SDK
 * load. When the ad is ready, its view is stored and showSplash places it in the container. Skips,
 * time-outs, load errors and setup problems all reach the listener through onSplashFail with a
 * short message, so the listener handles every way the splash can end. The lifecycle hooks do
 * nothing.
 */
package com.evrimex.dev.ad.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.evrimex.dev.ad.listener.ISplashProxyListener;
import com.evrimex.dev.ad.proxy.ISplashAd;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

import java.lang.ref.WeakReference;

public class ProxySplash implements ISplashAd {

    private WeakReference<Activity> wGameActivity;
    private ISplashProxyListener mSplashProxyListener;
    private ViewGroup mViewContainer;
    /**
     * This is set only by onAdReady; showSplash reports "SP wrong" whenever it runs before a view
     * arrives.
     */
    private View splashView = null;

    private final UnifiedVivoSplashAdListener splashAdListener = new UnifiedVivoSplashAdListener() {

        @Override
        public void onAdShow() {

        }

        // A skip ends the splash through the same path as an error; the listener tells them apart
        // only by the message.
        @Override
        public void onAdSkip() {
            onFail("SP skip");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            onFail(vivoAdError.getMsg());
        }

        @Override
        public void onAdTimeOver() {
            onFail("SP over");
        }

        @Override
        public void onAdReady(View view) {
            // A ready callback without a view is treated as a failure rather than showing an empty
            // container.
            if (view == null) {
                onFail("SP adView is null.");
            } else {
                splashView = view;
                showSplash();
            }
        }

        @Override
        public void onAdClick() {

        }
    };

    @Override
    public void initSplash(Activity activity) {
        wGameActivity = new WeakReference<>(activity);
    }

    @Override
    public void setSplashContainer(ViewGroup _viewContainer, ViewGroup.LayoutParams layoutParams) {
        // The layout params are not kept, so the splash view is added in showSplash without any.
        this.mViewContainer = _viewContainer;
    }

    @Override
    public void setSplashListener(ISplashProxyListener _proxy) {
        this.mSplashProxyListener = _proxy;
    }

    @Override
    public void loadSplash() {
        // A missing config or an empty splash position fails at once, so the splash moves on.
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) { onFail("SP no config."); return; }
        String pos = config.getPosSplash();
        if (StringUtil.isEmpty(pos)) { onFail("SP no position."); return; }

        loadAndShow(pos, config.getGameIsShu());
    }

    @Override
    public void showSplash() {
        if (splashView != null) {
            // The container is made visible and emptied before the view is added, so it holds only
            // the splash view.
            mViewContainer.setVisibility(View.VISIBLE);
            mViewContainer.removeAllViews();
            mViewContainer.addView(splashView);
        } else {
            onFail("SP wrong");
        }
    }

    private void loadAndShow(String pos, boolean isShu) {
        // Example: getGameIsShu() true gives 1 and false gives 2, and the value goes straight to
        // setSplashOrientation.
        int orientation = isShu ? 1 : 2;
        AdParams.Builder builder = new AdParams.Builder(pos);
        // The fetch timeout of 3500 is handed to the SDK as is.
        builder.setFetchTimeout(3500);
        builder.setSplashOrientation(orientation);
        AdParams adParams = builder.build();

        if (adParams != null) {
            // The splash ad object is local and not kept, so nothing here can cancel it; its
            // results come back only through splashAdListener.
            UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(wGameActivity.get(), splashAdListener, adParams);
            splashAd.loadAd();
        } else {
            onFail("Splash ad is wrong.");
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void onFail(String msg) {
        // If no listener has been set, failures are dropped without any trace.
        if (mSplashProxyListener != null) { mSplashProxyListener.onSplashFail(msg); }
    }
}
