package com.evrimex.dev.ad.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.evrimex.dev.ad.listener.INativeBannerProxyListener;

/**
 * Deprecated; its methods are marked as not needing an implementation. The container and adSize
 * should match one banner's width, and the listener must not be null.
 */
@Deprecated
public interface INativeBannerAd {

    /**
     * 不用实现
     * 原生条幅. 初始化，不能被重复初始化
     *
     * @param activity 接入类（activity的父类）
     */
    void initNativeBanner(Activity activity);

    /**
     * 不用实现
     * 原生条幅，设置容器类
     *
     * @param mNativeBannerContainer 一个能显示一个banner广告的宽度的容器类
     * @param adSize                 尺寸类，同 mNativeBannerContainer
     */
    void setNativeBannerContainer(ViewGroup mNativeBannerContainer, ViewGroup.LayoutParams adSize);

    /**
     * 不用实现
     * 原生条幅，设置自身事件代理，不能为null。
     *
     * @param mNativeBannerPListener 代理类
     */
    void setNativeBannerListener(INativeBannerProxyListener mNativeBannerPListener);

    /**
     * 不用实现
     * 原生条幅，展示
     */
    void showNativeBanner();

    /**
     * 不用实现
     * 原生条幅，隐藏
     */
    void hideNativeBanner();
}
