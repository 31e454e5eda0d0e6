/*
 * Banner contract that each channel implements. The caller initialises it with an activity and may
 * hand it a container with layout params and a listener. After that, showBanner and hideBanner
 * switch it on and off.
 */
package com.evrimex.dev.ad.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.evrimex.dev.ad.listener.IBannerProxyListener;

/**
 * Banner contract: initialise once, then show and hide as often as needed. It takes part in
 * main-channel review.
 */
public interface IBannerAd {

    void initBanner(Activity activity);

    void setBannerContainer(ViewGroup mSelfContainer, ViewGroup.LayoutParams adSize);

    void setBannerListener(IBannerProxyListener bPListener);

    void showBanner();

    void hideBanner();
}
