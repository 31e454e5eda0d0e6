package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;

/**
 * No-traffic track video. Load only after initTrack2R succeeds, and never while a loaded ad awaits
 * showing. showTrack2R reloads on its own afterwards.
 */
public interface ITrackVideo2R {
    /**
     * 关键广告。免流量的广告。初始化。不能重复初始化
     *
     * @param activity 必须是MainActivity 或者其子类。
     */
    void initTrack2R(Activity activity);

    /**
     * 关键广告。免流量的广告。加载
     * （1）如果 initTrack2R 不成功，不能加载这个广告。
     * （2）如果 正常加载这个广告了，等待展示，那么，不能重复加载
     */
    void loadTrack2R();

    /**
     * 关键广告。免流量的广告。是否准备好了。
     *
     * @return true 准备好了，等待展示；false 需要用 loadTrack2R 重新加载。
     */
    boolean isTrack2RReady();

    /**
     * 关键广告。免流量的广告。展示广告。只有在游戏暂停或者退出时才展示。在展示后，自动重新加载
     *
     * @param mTrackVideo2RProxy 跟踪视频代理类。
     */
    void showTrack2R(ITrackVideoProxyListener mTrackVideo2RProxy);

    /**
     * 关键广告。免流量的广告。强制展示广告。
     *
     * @param mTrackVideo2RProxy 跟踪视频代理类。
     */
    void forceTrack2R(ITrackVideoProxyListener mTrackVideo2RProxy);
}
