package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.IGameVideoProxyListener;

/**
 * Secondary game video: initialise once, load repeatedly. It must never disturb reward ads, and
 * showGameAd needs a non-null listener.
 */
public interface IGameVideoAd {

    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，初始化，不能重复初始化
     *
     * @param activity 接入类
     */
    void initGameAd(Activity activity);

    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，加载，可以重复加载
     */
    void loadGameAd();

    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，是否加载成功，可用于展示
     *
     * @return true 准备好，可以展示； false 需要重新加载。
     */
    boolean isGameAdReady();

    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，展示广告
     *
     * @param mGameVideoProxy 代理类。变量值不能为null，否则游戏闪退。禁忌！！！！
     */
    void showGameAd(IGameVideoProxyListener mGameVideoProxy);
}
