/*
 * Initialises the platform SDKs from SdkConfig in three stages. applicationInit needs an app id,
 * sets up SpUtil and starts VivoUnionSDK; activityInit needs a media id and starts VivoAdManager;
 * gameInit only sets up Umeng analytics. The first two report a missing config or id to a non-null
 * listener through onInitFailed with Globals.ERR_CODE, while the Umeng setup only logs and
 * returns.
 */
package com.evrimex.dev.ad.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.evrimex.dev.ad.listener.nor.IInitSdk;
import com.evrimex.dev.ad.proxy.nor.IFormProxy;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.SpUtil;
import com.evrimex.dev.util.StringUtil;

public class ProxyAdSdk implements IFormProxy {

    @Override
    public void gameInit(Activity activity, IInitSdk proxy) {
        initUmeng(activity);
    }

    @Override
    public void activityInit(final Activity activity, final IInitSdk iInitSdk) {
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) {
            if (iInitSdk != null) {
                iInitSdk.onInitFailed(Globals.ERR_CODE, "can't find config.");
            }
            return;
        }
        String mediaId = config.getMediaId();
        // An id that StringUtil.isEmpty rejects fails here, before VivoAdManager is called.
        if (StringUtil.isEmpty(mediaId)) {
            if (iInitSdk != null) {
                iInitSdk.onInitFailed(Globals.ERR_CODE, "init Media id is null");
            }
            return;
        }
        // The Application is passed, not the activity; the result comes through VInitCallback, and
        // each branch checks the listener for null.
        VivoAdManager.getInstance().init(activity.getApplication(), mediaId, new VInitCallback() {
            @Override
            public void suceess() {
                if (iInitSdk != null) {
                    iInitSdk.onInitSuccess();
                }
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                int code = vivoAdError.getCode();
                if (code == 402133) { // 此错误码按初始化成功处理
                    if (iInitSdk != null) {
                        iInitSdk.onInitSuccess();
                    }
                } else {
                    // Every other code is logged and handed unchanged to onInitFailed with the
                    // SDK's message.
                    String msg = vivoAdError.getMsg();
                    Logger.myFormatLog("Init fail =%d, %s.", code, msg);
                    if (iInitSdk != null) {
                        iInitSdk.onInitFailed(code, msg);
                    }
                }
            }
        });
    }

    @Override
    public void applicationInit(Application application, IInitSdk sdk) {
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) {
            if (sdk != null) {
                sdk.onInitFailed(Globals.ERR_CODE, "init sdk fail.");
            }
            return;
        }
        final String appId = config.getAppId();
        if (StringUtil.isEmpty(appId)) {
            if (sdk != null) {
                sdk.onInitFailed(Globals.ERR_CODE, "init app id is null.");
            }
            return;
        }
        // SpUtil.initSp is called before SpUtil.checkAgree, whose result becomes the privacy pass
        // flag given to initSdk.
        SpUtil.initSp(application);
        VivoConfigInfo infoInit = new VivoConfigInfo();
        infoInit.setPassPrivacy(SpUtil.checkAgree());
        VivoUnionSDK.initSdk(application, appId, false, infoInit);
        // Success is reported as soon as initSdk returns, with no SDK callback awaited; a null
        // listener only gets an error logged.
        if (sdk != null) {
            Logger.myLog("Vivo union", "ok");
            sdk.onInitSuccess();
        } else {
            Logger.myError("can't app init.");
        }
    }

    /**
     * 初始化 Umeng
     */
    private void initUmeng(Context context) {
        AConfig config = SdkConfig.get().getConfig();
        if (config == null) {
            Logger.myError("Umeng can't find config.");
            return;
        }
        final String umengKey = config.getUmengKey();
        if (StringUtil.isEmpty(umengKey)) {
            Logger.myError("Umeng key is null, stop.");
            return;
        }
        // Uses the config channel with the key and fixes the device type to phone; logging is then
        // turned off and page views are collected automatically.
        UMConfigure.init(context, umengKey, config.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
