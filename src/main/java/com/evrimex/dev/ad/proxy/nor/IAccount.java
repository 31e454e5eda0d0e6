package com.evrimex.dev.ad.proxy.nor;

import android.app.Activity;

import com.evrimex.dev.ad.listener.nor.IExitProxy;
import com.evrimex.dev.ad.listener.nor.ILoginProxy;

/**
 * Both methods are required. A null proxy crashes the game.
 */
public interface IAccount {

    /**
     * (必须) 登陆接口
     *
     * @param activity 入口类。
     * @param proxy    回调代理，不能为null，否则游戏闪退。禁忌！！！！
     */
    void login(Activity activity, ILoginProxy proxy);

    /**
     * (必须) 退出接口
     *
     * @param activity 入口类。
     * @param proxy    回调代理，不能为null，否则游戏闪退。禁忌！！！！
     */
    void exit(Activity activity, IExitProxy proxy);
}
