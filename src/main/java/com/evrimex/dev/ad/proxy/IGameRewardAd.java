/*
 * Rewarded video contract used in order: initReward once with an activity, loadReward as often as
 * needed, isRewardReady to check, then showReward with a listener for the outcome.
 */
package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.IGameRewardProxyListener;

public interface IGameRewardAd {

    /**
     * 视频奖励广告，初始化，不能重复初始化（参与主渠道审核）
     *
     * @param activity 接入类。必须的。
     */
    void initReward(Activity activity);

    /**
     * 视频奖励广告，加载广告，加载过程中，不能终止加载广告，可以重复加载广告（参与主渠道审核）
     */
    void loadReward();

    /**
     * 判断视频奖励广告是否准备好（参与主渠道审核）
     *
     * @return true，已加载完毕，等待展示；false，没准备好。
     */
    boolean isRewardReady();

    /**
     * 展示激励广告的代理类。展示的同时，缓存下一个广告（参与主渠道审核）
     *
     * @param mRewardProxy 代理类
     */
    void showReward(IGameRewardProxyListener mRewardProxy);
}
