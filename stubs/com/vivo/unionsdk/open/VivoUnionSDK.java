// Stand-in for vivo's union SDK (not served): login answers the registered callback with a
// stand-in account and exit asks in a confirm dialog, both on the main looper.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class VivoUnionSDK {

    private static final String TAG = "VivoUnionStandIn";

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static VivoAccountCallback accountCallback;

    private VivoUnionSDK() {
    }

    /**
     * Only logs in this stub; the real initSdk sets the SDK up.
     */
    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo info) {
        Log.d(TAG, "initSdk " + appId + ", privacy passed " + info.passPrivacy);
    }

    public static void onPrivacyAgreed(Context context) {
        Log.d(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Answers the callback registered when the answer comes, as the account service would.
     */
    public static void login(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback == null) {
                    Log.e(TAG, "login without an account callback");
                    return;
                }
                // This stub answers every login at once with a fixed account and no login screen;
                // the real SDK reports the account the player signs in with.
                accountCallback.onVivoAccountLogin("standin_player", "standin_open_id", "standin_token");
            }
        });
    }

    public static void exit(final Activity activity, final VivoExitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("确定退出游戏吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitConfirm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitCancel();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }
}
