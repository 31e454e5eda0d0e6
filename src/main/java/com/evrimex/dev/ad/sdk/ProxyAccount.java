/*
 * Runs account login and exit through VivoUnionSDK. login registers callbacks that set
 * bLoginResponse and report to the ILoginProxy. It then starts the SDK login and posts a retry
 * check 8000 ms later to a main-looper Handler. That Handler also shows toasts and ends the
 * process, so work from any callback thread reaches the UI through it.
 */
package com.evrimex.dev.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.evrimex.dev.ad.listener.nor.IExitProxy;
import com.evrimex.dev.ad.listener.nor.ILoginProxy;
import com.evrimex.dev.ad.proxy.nor.IAccount;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SpUtil;

import java.lang.ref.WeakReference;

public class ProxyAccount implements IAccount {

    private WeakReference<Activity> wGameActivity;

    /**
     * Set by each of the three account callbacks; once true, loginUser no longer calls the SDK
     * login.
     */
    private boolean bLoginResponse = false; // 是否登陆过后返回
    private ILoginProxy mLoginProxy;
    /**
     * Only ever set to true, by the first loginOkFlow, so onLoginSuccess fires at most once per
     * instance.
     */
    private boolean bShowBall = false;

    @Override
    public void login(Activity activity, final ILoginProxy iLoginProxy) {
        wGameActivity = new WeakReference<>(activity);
        mLoginProxy = iLoginProxy;
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                bLoginResponse = true;
                loginOkFlow();
            }

            @Override
            public void onVivoAccountLogout(int code) {
                // A logout counts as a response, so the delayed retry will not start another
                // login; unlike cancel, the game keeps running.
                bLoginResponse = true;
                if (iLoginProxy != null) {
                    iLoginProxy.onLoginFailed(code, "User logout.");
                }
                showToast("用户退出了登录，需要重新登录。");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // Cancel reports failure and shows a toast, then wrongUser ends the process 4000
                // ms later.
                bLoginResponse = true;
                if (iLoginProxy != null) {
                    iLoginProxy.onLoginFailed(Globals.ERR_CODE, "Login Cancel.");
                }
                showToast("用户已取消登录，即将退出游戏。");
                wrongUser();
            }
        });
        loginUser();
        checkLoginFlow();
    }

    @Override
    public void exit(final Activity activity, IExitProxy proxy) {
        // onExitConfirm finishes the activity and then kills the process; onExitCancel leaves the
        // game running.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                activity.finish();
                exitGame();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    // 登陆后流程
    private void loginOkFlow() {
        if (bShowBall) {
            return;
        }

        bShowBall = true;

        if (mLoginProxy != null) {
            mLoginProxy.onLoginSuccess();
        }
    }

    private void exitGame() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void showToast(String msg) {
        Logger.myLog(msg);
        Message message = new Message();
        message.what = TOAST_CODE;
        message.obj = msg;
        mLoginHandler.sendMessage(message);
    }

    private void wrongUser() {
        mLoginHandler.sendEmptyMessageDelayed(EXIT_CODE, 4000);
    }

    private void loginUser() {
        if (bLoginResponse) {
            return;
        }

        // The activity is held weakly; if it is gone the SDK login cannot start, so the process is
        // ended.
        Activity activity = wGameActivity.get();
        if (activity != null) {
            VivoUnionSDK.login(activity);
        } else {
            Logger.myError("Can't login, activity is null.");
            exitGame();
        }
    }

    private final int TOAST_CODE = 11;

    private final int EXIT_CODE = 22;

    private final int AGAIN_CODE = 33;

    /**
     * Main-looper Handler: TOAST_CODE shows message.obj as a long toast, EXIT_CODE ends the
     * process, AGAIN_CODE runs needLoginAgain.
     */
    private final Handler mLoginHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == TOAST_CODE) {
                String text = String.valueOf(message.obj);
                Toast.makeText(wGameActivity.get(), text, Toast.LENGTH_LONG).show();
            } else if (message.what == EXIT_CODE) {
                exitGame();
            } else if (message.what == AGAIN_CODE) {
                needLoginAgain();
            }
            return false;
        }
    });

    private void checkLoginFlow() {
        mLoginHandler.sendEmptyMessageDelayed(AGAIN_CODE, 8000);
    }

    /**
     * Example: no callback arrives within 8 s and SpUtil.checkFirst() is true. The SDK login is
     * called again, onLoginSuccess fires now, and SpUtil.userFirst is called; a later
     * onVivoAccountLogin stops at the bShowBall guard.
     */
    private void needLoginAgain() {
        loginUser();

        if (SpUtil.checkFirst()) {
            loginOkFlow();
            SpUtil.userFirst();
        }
    }
}
