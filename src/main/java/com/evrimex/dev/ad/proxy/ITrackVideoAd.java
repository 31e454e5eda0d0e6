package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;

/**
 * Track video: initialise once and load once. forceTrackAd may block for about 7 seconds while it
 * loads, so avoid it where blocking matters.
 */
public interface ITrackVideoAd {

    /**
     * 跟踪广告，视频版。初始化，不能重复初始化。
     *
     * @param activity 初始化参数，必须为MainActivity或者activity的子类
     */
    void initTrackAd(Activity activity);

    /**
     * 跟踪广告，视频版。加载。不能重复加载。
     */
    void loadTrackAd();

    /**
     * 跟踪广告，视频版。是否准备好了。
     *
     * @return true 已经加载好了，可以展示；false 没有加载好，需要重新加载
     */
    boolean isTrackAdReady();

    /**
     * 跟踪广告，视频版。展示这个广告。展示后自动加载新广告
     *
     * @param mTrackVideoProxy 跟踪视频代理类
     */
    void showTrackAd(ITrackVideoProxyListener mTrackVideoProxy);

    /**
     * 跟踪广告，视频版。强制展示这个广告。如果广告没准备好，则会阻塞加载7s，展示出来。
     *
     * @param mTrackVideoProxy 跟踪视频代理类
     */
    void forceTrackAd(ITrackVideoProxyListener mTrackVideoProxy);
}
