/*
 * Repeats banner display attempts on the main looper. showBanner stops once the static
 * nowCloseBanner reaches MAX_BANNER, otherwise calls realShow and schedules itself again 60 s
 * later; hideBanner removes the scheduled message.
 */
package com.evrimex.dev.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.evrimex.dev.ad.listener.IBannerProxyListener;
import com.evrimex.dev.ad.proxy.IBannerAd;
import com.evrimex.dev.util.Logger;

public class ProxyBanner implements IBannerAd {

    private IBannerProxyListener mBannerListener;

    @Override
    public void initBanner(Activity activity) {

    }

    @Override
    public void setBannerContainer(ViewGroup mSelfContainer, ViewGroup.LayoutParams adSize) {

    }

    @Override
    public void setBannerListener(IBannerProxyListener bPListener) {
        mBannerListener = bPListener;
    }

    @Override
    public void showBanner() {
        // Both counters are static, so the cap of 5 is shared by every ProxyBanner in the process.
        if (nowCloseBanner >= MAX_BANNER) {
            Logger.myError("banner关闭次数达到上限，不再显示banner。");
            return;
        }

        realShow();

        wantRepeat();
    }

    private void wantRepeat() {
        // Removing the pending message first keeps at most one tick queued, so two showBanner
        // calls restart the 60 000 ms wait instead of scheduling two repeats.
        handler.removeMessages(MSG_CODE);
        handler.sendEmptyMessageDelayed(MSG_CODE, 60 * 1000);
    }

    private void realShow() {

    }

    private static final int MSG_CODE = 1;
    private static int nowCloseBanner = 0;
    private static final int MAX_BANNER = 5;
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Calls back into showBanner, which schedules the next tick. Only the cap check or
            // hideBanner ends the loop.
            if (message.what == MSG_CODE) {
                Logger.myLog("想要显示一次 banner...");
                showBanner();
            }
            // Returning true marks the message as handled.
            return true;
        }
    });

    @Override
    public void hideBanner() {
        // A hidden banner is not reshown until showBanner is called again.
        handler.removeMessages(MSG_CODE);
    }


}
