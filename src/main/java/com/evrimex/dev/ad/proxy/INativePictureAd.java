package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.INativePictureProxyListener;

/**
 * Deprecated native interstitial. Unlike most ad types here, init and load may repeat.
 * showNativePicture lacks the no-implementation note.
 */
@Deprecated
public interface INativePictureAd {

    /**
     * 不用实现
     * 原生插屏广告。初始化，可以重复初始化
     *
     * @param activity 接入类。activity的父类。
     */
    void initNativePicture(Activity activity);

    /**
     * 不用实现
     * 原生插屏广告。加载。可以重复加载，也可以直接展示。
     */
    void loadNativePicture();

    /**
     * 不用实现
     * 原生插屏广告。是否准备好，如果准备好，直接展示。
     *
     * @return true 加载完毕，可以展示；false 没准备好，需要重新加载。
     */
    boolean isReady();

    /**
     * 原生插屏广告。自身的广告事件代理
     *
     * @param nativeInsertPListener 插屏代理类
     */
    void showNativePicture(INativePictureProxyListener nativeInsertPListener);
}
