package com.evrimex.dev.ad.listener;

/**
 * Splash callback that reports only failure. After a failure the game proceeds anyway.
 */
public interface ISplashProxyListener {
    /**
     * 闪屏显示失败，最终进入游戏
     *
     * @param msg 失败原因
     */
    void onSplashFail(String msg);
}
