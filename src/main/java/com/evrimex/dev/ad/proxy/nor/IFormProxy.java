package com.evrimex.dev.ad.proxy.nor;

import android.app.Activity;
import android.app.Application;

import com.evrimex.dev.ad.listener.nor.IInitSdk;

/**
 * Three init stages: applicationInit once at app start, gameInit for channel SDKs, and
 * activityInit for ad SDKs. The game continues only on success.
 */
public interface IFormProxy {

    /**
     * 用于渠道 SDK 初始化，例如支付牌照、方舟，只有成功才进入游戏。
     *
     * @param activity 入口类。
     * @param proxy    回调代理，不能为null，否则游戏闪退。禁忌！！！！
     */
    void gameInit(Activity activity, IInitSdk proxy);

    /**
     * 用于广告 SDK 初始化，只有成功才进入游戏。
     *
     * @param activity 入口类。
     * @param proxy    回调代理，不能为null，否则游戏闪退。禁忌！！！！
     */
    void activityInit(Activity activity, IInitSdk proxy);

    /**
     * 可选实现，一些函数执行快的初始化。仅在应用入口类后执行，只会执行一次。例如各种推送申请。
     *
     * @param application 应用入口类
     * @param proxy       回调代理，不能为null，否则游戏闪退。禁忌！！！！
     */
    void applicationInit(Application application, IInitSdk proxy);
}
