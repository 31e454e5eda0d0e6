package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.IGameVideoProxyListener;

/**
 * No-traffic game video. No call may disturb the reward ad, and showGame2R needs a non-null
 * listener or the game crashes.
 */
public interface IGameVideo2R {
    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，免流量的奖励广告，初始化
     *
     * @param activity 接入类
     */
    void initGame2R(Activity activity);

    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，免流量的奖励广告，加载广告，初始后，可以加载广告。（加载过程中，不可终止）
     */
    void loadGame2R();

    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，免流量的奖励广告，是否准备好
     *
     * @return true 准备好，等待展示；false 需要加载一次。
     */
    boolean isGame2RReady();

    /**
     * 禁忌！！！不能影响奖励的展示。
     * 游戏视频，免流量的奖励广告，展示广告，展示的同时，缓存下一个广告
     *
     * @param mGameVideo2RProxy 代理类。变量值不能为null，否则游戏闪退。禁忌！！！！
     */
    void showGame2R(IGameVideoProxyListener mGameVideo2RProxy);
}
