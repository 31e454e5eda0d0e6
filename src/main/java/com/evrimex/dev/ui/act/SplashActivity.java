/*
 * Runs a splash-ad screen when the app is launched, then hands off to a launcher activity named by
 * class string. Control moves from onCreate through splashFlow, sdkInit and beginShow to loading
 * the ad. Any failure or the ad listener's fail callback goes to wantGotoGame, which coordinates
 * with onResume/onPause through the shared canJump flag. The jump to the next screen happens only
 * while the activity is resumed.
 */
package com.evrimex.dev.ui.act;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.evrimex.base.R;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.ad.listener.ISplashProxyListener;
import com.evrimex.dev.ad.listener.nor.IInitSdk;
import com.evrimex.dev.ad.proxy.ISplashAd;
import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.StringUtil;

public class SplashActivity extends Activity {

    /**
     * Set by onResume and cleared by onPause; while it is false, a request to leave is stored by
     * setting it true so that the next onResume performs the jump.
     */
    private boolean canJump = false;
    private ISplashAd splashProxyAd;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the task root, it finishes at once and never shows the ad.
        if (isTaskRoot()) {
            splashFlow();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true here if wantGotoGame ran while paused or before the first resume. For example,
        // a failure in onCreate sets the flag, so this call jumps after 100 ms instead of the 1100
        // ms requested.
        if (canJump) {
            wantGotoGame(0, "");
        }
        canJump = true;
        if (splashProxyAd != null)
            splashProxyAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
        if (splashProxyAd != null)
            splashProxyAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashProxyAd != null)
            splashProxyAd.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the splash from being dismissed by the user.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 不允许用户手动点击返回键、home键跳过开屏
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (splashProxyAd != null)
            splashProxyAd.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only failures are handled here; a failed splash leaves with no extra delay.
     */
    private final ISplashProxyListener listener = new ISplashProxyListener() {
        @Override
        public void onSplashFail(String msg) {
            wantGotoGame(0, msg);
        }
    };

    // ---------------------------------- Inner logic --------------------------------

    private void splashFlow() {
        // If there is no proxy collection or no splash ad, control goes straight to leaving, and
        // the SDK is never initialised.
        IProxyAdCollection proxys = Dayz.getInstance().getProxys();
        if (proxys == null) {
            wantGotoGame(1, "Can't find proxy.");
            return;
        }

        splashProxyAd = proxys.getSplashProxyAd();
        if (splashProxyAd == null) {
            wantGotoGame(1, "No splash ad.");
        } else {
            sdkInit();
        }
    }

    private void sdkInit() {
        Dayz.getInstance().activityInit(this, new IInitSdk() {
            @Override
            public void onInitSuccess() {
                beginShow();
            }

            @Override
            public void onInitFailed(int code, String detail) {
                wantGotoGame(1, "Sdk init no.");
            }
        });
    }

    /**
     * The container must be set, and the listener attached, before loadSplash so that the ad has a
     * view to render into and failures are reported.
     */
    private void beginShow() {
        setContentView(R.layout.layput_zy_long);
        adContainer = findViewById(R.id.view_container);
        splashProxyAd.initSplash(this);
        splashProxyAd.setSplashContainer(adContainer, null);
        splashProxyAd.setSplashListener(listener);
        splashProxyAd.loadSplash();
    }

    private void wantGotoGame(int delay, String msg) {
        // Converts seconds to milliseconds plus a fixed 100 ms; delay 1 gives 1100 ms and delay 0
        // gives 100 ms.
        long delayTime = delay * 1000L + 100L;
        if (StringUtil.notEmpty(msg))
            Logger.myLog(msg);
        if (canJump) {
            gotoGame(delayTime);
        } else {
            canJump = true;
        }
    }

    private void gotoGame(long time) {
        // The delayed task clears the ad views, launches the target activity and finishes this
        // one.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cleanSplash();
                startGame();
            }

            private void cleanSplash() {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer = null;
                }
            }

            private void startGame() {
                // The target is resolved inside this app's own package, and the intent is a main
                // launcher intent.
                ComponentName componentName = new ComponentName(getPackageName(), "com.gghelper.boot.GgActivity");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(componentName);
                startActivity(intent);
                finish();
            }
        }, time);
    }
}
