package com.evrimex.dev.ad.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.evrimex.dev.ad.listener.ISplashProxyListener;

/**
 * Splash order: initialise once, then set the container and listener. loadSplash runs exactly once
 * and must be followed by showSplash. The pause, resume and destroy hooks are mostly unused.
 */
public interface ISplashAd {

    /**
     * 闪屏，初始化，不能重复初始化（参与主渠道审核）
     *
     * @param activity 接入类。闪屏，传入activity。
     */
    void initSplash(Activity activity);

    /**
     * 闪屏，加载闪屏。不能重复加载闪屏。调用时机是：加载闪屏一次，就需要显示闪屏。（参与主渠道审核）
     */
    void loadSplash();

    /**
     * 闪屏，权限请求结果的回调函数 （参与主渠道审核）
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);


    /**
     * 闪屏，关闭几乎不用了。在每次Activity的onCreate方法调用。后期优化会调用这个方法（参与主渠道审核）
     */
    void onDestroy();

    /**
     * 闪屏，暂停几乎不用了。在每次Activity的onPause方法调用。后期优化会调用这个方法
     */
    void onPause();

    /**
     * 闪屏，重新启动几乎不用了。在每次Activity的onResume方法调用。后期优化会调用这个方法
     */
    void onResume();

    /**
     * 闪屏，设置显示容器类（参与主渠道审核）
     *
     * @param splashContainer 容器类（通常在接入类中，已事先定义）
     */
    void setSplashContainer(ViewGroup splashContainer, ViewGroup.LayoutParams params);

    /**
     * 闪屏，设置事件代理类（参与主渠道审核）
     *
     * @param splashProxy 代理类
     */
    void setSplashListener(ISplashProxyListener splashProxy);

    /**
     * 闪屏，展示闪屏。（加载闪屏后，必须显示闪屏。）（参与主渠道审核）
     */
    void showSplash();
}
