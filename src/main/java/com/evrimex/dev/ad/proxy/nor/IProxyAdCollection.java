package com.evrimex.dev.ad.proxy.nor;

import com.evrimex.dev.ad.proxy.IBannerAd;
import com.evrimex.dev.ad.proxy.IGameRewardAd;
import com.evrimex.dev.ad.proxy.IGameVideo2R;
import com.evrimex.dev.ad.proxy.IGameVideoAd;
import com.evrimex.dev.ad.proxy.INativeBannerAd;
import com.evrimex.dev.ad.proxy.INativePictureAd;
import com.evrimex.dev.ad.proxy.INativeVideoAd;
import com.evrimex.dev.ad.proxy.ISplashAd;
import com.evrimex.dev.ad.proxy.ITrackPictureAd;
import com.evrimex.dev.ad.proxy.ITrackVideo2R;
import com.evrimex.dev.ad.proxy.ITrackVideoAd;

/**
 * Registry of ad and account implementations. A getter that returns null means the feature is not
 * implemented, so callers must null-check every result. Reward, banner and splash take part in
 * main-channel review. The others are optional and must never disrupt reward display.
 */
public interface IProxyAdCollection {

    /**
     * 视频奖励广告，参与主渠道审核
     *
     * @return 不为null，则实现
     */
    IGameRewardAd getGameRewardAd();

    /**
     * 禁忌！！！不能影响奖励的展示！
     * 视频奖励广告，不参与主渠道审核
     *
     * @return 不为null，则实现
     */
    IGameVideoAd getGameVideoAd();

    /**
     * 禁忌！！！不能影响奖励的展示！
     * 免流量视频奖励广告，不参与主渠道审核
     *
     * @return 不为null，则实现
     */
    IGameVideo2R getGameVideo2R();

    /**
     * 跟踪广告-视频版，不参与主渠道审核
     *
     * @return 不为null，则实现
     */
    ITrackVideoAd getTrackVideoAd();

    /**
     * 跟踪广告-视频。免流量的广告，不参与主渠道审核
     *
     * @return 不为null，则实现
     */
    ITrackVideo2R getTrackVideo2R();

    /**
     * 跟踪广告-图片版，不参与主渠道审核
     *
     * @return 不为null，则实现
     */
    ITrackPictureAd getTrackPictureAd();

    /**
     * 条幅广告，参与主渠道审核。
     *
     * @return 不为null，则实现
     */
    IBannerAd getBannerProxyAd();

    /**
     * 闪屏广告，参与主渠道审核。
     *
     * @return 不为null，则实现。
     */
    ISplashAd getSplashProxyAd();

    /**
     * 原生条幅广告，不参与主渠道审核。
     *
     * @return 不为null，则实现。
     */
    INativeBannerAd getNativeBannerProxyAd();

    /**
     * 原生插屏广告，不参与主渠道审核。
     *
     * @return 不为null，则实现。
     */
    INativeVideoAd getNativeInsertProxyAd();

    /**
     * 图片广告-不参与主渠道审核，插屏
     *
     * @return 不为null，则实现。
     */
    INativePictureAd getNativePictureAd();

    /**
     * 手动切换登陆
     *
     * @return 不为null，则实现
     */
    IAccount getAccount();

    /**
     * 表单函数
     *
     * @return 不为null，则实现
     */
    IFormProxy getFormProxy();
}
