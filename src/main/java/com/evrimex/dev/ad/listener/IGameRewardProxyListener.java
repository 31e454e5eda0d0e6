/*
 * Callbacks that a reward video proxy sends to its caller: a failure with its code and message,
 * the show, then how it closed.
 */
package com.evrimex.dev.ad.listener;

/**
 * Reward video events. Exactly one of onReward_Close and onSkip_Close ends a shown ad.
 */
public interface IGameRewardProxyListener {

    void onRewardFail(int code, String msg);

    void onRewardShow();

    /**
     * 看完视频，发放奖励
     */
    void onReward_Close();

    /**
     * 跳过视频，没有奖励
     */
    void onSkip_Close();
}
