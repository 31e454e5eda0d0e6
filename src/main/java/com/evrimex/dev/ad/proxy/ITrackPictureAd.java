package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;

/**
 * Deprecated picture track ad. Showing before isReady triggers a delayed webview load, so check
 * isReady first.
 */
@Deprecated
public interface ITrackPictureAd {

    /**
     * 不用实现
     * 跟踪广告-图片版。初始化。不要重复初始化
     *
     * @param activity 初始化参数，必须为主Activity或者Activity的子类
     */
    void initTrackPicture(Activity activity);

    /**
     * 不用实现
     * 跟踪广告-图片版。加载。不能重复加载。
     */
    void loadTrackPicture();

    /**
     * 不用实现
     * 跟踪广告-图片版。是否准备好了。
     *
     * @return true 已经加载好了，可以展示；false 没有加载好，需要重新加载。
     */
    boolean isReady();

    /**
     * 跟踪广告-图片版。显示这个广告。
     * 如果调用的时候广告还没有缓存好，会导致加载。会导致webview的延迟后加载。容易导致闪退。需要解决闪退。加载后，等待展示。
     */
    void showTrackPicture(ITrackPictureProxyListener mTrackPictureProxy);
}
